package app.ui.model;

/**
 * States of a level.
 */
public enum GamePhase {
    /** The level has not yet been started. */
    Pre,
    /** The level has been completed. */
    Completed,
    /** The level has ended in failure. */
    GameOver,
    /** The level is running. */
    Progress,
    /** The level is paused. */
    Paused
}
