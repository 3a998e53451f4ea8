package app.ui.model;

/**
 * Top-level screen identifiers.
 */
public enum ScreenType {
    /** Gameplay screen. */
    Game,
    /** Menu screen. */
    Menu,
    /** Advertisement screen. */
    AdShow,
    /** Tutorial screen. */
    Tutorial
}
