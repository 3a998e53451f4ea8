package app.ui.model;

/**
 * Menu entries and actions. {@link #Settings} and {@link #Exit} open their
 * panels in {@link app.game.MenuScreen#openPanel(MenuItem)}.
 */
public enum MenuItem {
    /**
     * Only Settings and Exit select a panel in openPanel.
     */
    Settings,
    Languages,
    Tutorial,
    OtherGames,
    Back,
    Exit,
    GZ
}
