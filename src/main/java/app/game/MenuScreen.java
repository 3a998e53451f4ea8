package app.game;

import app.graphics.GameRenderer;
import app.graphics.Sprite;
import app.graphics.TextureRegion;
import app.game.ui.Control;
import app.game.ui.IconButton;
import app.game.ui.LabelButton;
import app.game.ui.Panel;
import app.game.ui.Toggle;
import app.ui.model.MenuItem;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

/**
 * Menu backdrop sprite plus the shared settings and exit panels.
 */
public class MenuScreen {

    /** Panel opened for {@link MenuItem#Settings}. */
    public static Panel settingsPanel;

    /** Panel opened for {@link MenuItem#Exit}. */
    public static Panel exitPanel;

    /** Sprite covering the full viewport. */
    public Sprite bounds;

    /** Control assigned later; null at construction. */
    public Control selected;

    /**
     * Builds the settings panel (three toggles, their labels and the background
     * selector) and the exit panel (Exit / Other games / Privacy policy / Rate app).
     */
    public MenuScreen(HudLayout hudLayout) {
        // This assigns the shared static panels, so each new MenuScreen replaces those of any
        // earlier one.
        bounds = new Sprite(0, 0, GameRenderer.aspectRatio, 1f);

        // Settings panel
        settingsPanel = new Panel(0f, 0f, 0.44f, 0.56f, true, "SETTINGS");
        // Rows sit at y 0.22, 0.02 and -0.18, 0.2 apart, and each TextLabel below shares its row's
        // y.
        settingsPanel.toggles.add(new Toggle(0.2f, 0.22f, 0.1f, 0.05f,
                new TextureRegion(4, 1), Settings.vibrationEnabled));
        settingsPanel.toggles.add(new Toggle(0.2f, 0.02f, 0.1f, 0.05f,
                new TextureRegion(4, 1), Settings.particlesEnabled));
        settingsPanel.toggles.add(new Toggle(0.2f, -0.18f, 0.1f, 0.05f,
                new TextureRegion(4, 1), Settings.tailEnabled));

        settingsPanel.texts.add(new TextLabel("Vibration", -0.28f, 0.22f, 0.032f, TextAlign.Left));
        settingsPanel.texts.add(new TextLabel("Particles", -0.28f, 0.02f, 0.032f, TextAlign.Left));
        settingsPanel.texts.add(new TextLabel("Tail", -0.28f, -0.18f, 0.032f, TextAlign.Left));

        settingsPanel.texts.add(new TextLabel("Background", 0f, -0.38f, 0.032f, TextAlign.Centered));
        settingsPanel.buttons.add(new IconButton(-0.28f, -0.38f, 0.05f, 0.05f, new TextureRegion(4, 4), 8, 10));
        settingsPanel.buttons.add(new IconButton(0.28f, -0.38f, 0.05f, 0.05f, new TextureRegion(4, 4), 9, 11));

        // Exit panel
        exitPanel = new Panel(0f, 0f, 0.44f, 0.5f, true, null);

        // List order (Exit, Other games, Privacy policy, Rate app) differs from screen order top
        // to bottom (0.3, 0.1, -0.1, -0.3), so an index into labels follows insertion order.
        exitPanel.labels.add(new LabelButton(0f, -0.3f, 0.32f, 0.08f, new TextureRegion(4, 1), 0, 1, "Exit", 0.032f));
        exitPanel.labels.add(new LabelButton(0f, -0.1f, 0.32f, 0.08f, new TextureRegion(4, 1), 0, 1, "Other games", 0.032f));

        exitPanel.labels.add(new LabelButton(0f, 0.3f, 0.32f, 0.08f, new TextureRegion(4, 1), 0, 1, "Privacy policy", 0.032f));
        exitPanel.labels.add(new LabelButton(0f, 0.1f, 0.32f, 0.08f, new TextureRegion(4, 1), 0, 1, "Rate app", 0.032f));

        selected = null;
        panelOpen = false;
    }

    public static boolean panelOpen = false;
    public static Panel activePanel;

    /** Shows the panel for the given item, starting from zero scale. */
    public static void openPanel(MenuItem action){
        // Other items keep the previous activePanel and reopen it. If no panel has been assigned
        // yet, the scale reset throws NullPointerException.
        if(action == MenuItem.Settings){
            activePanel = settingsPanel;
        }else if (action == MenuItem.Exit){
            activePanel = exitPanel;
        }
        activePanel.scale = 0;
        activePanel.opening = true;
        panelOpen = true;
    }

    /** Marks the panel closed once it has finished opening. */
    public static void finishTransition(){
        // activePanel keeps pointing at the last panel; only panelOpen changes.
        if (!activePanel.opening){
            panelOpen = false;
        }
    }
}
