package app.game;

import app.graphics.GameRenderer;
import app.graphics.Sprite;
import app.graphics.TextureRegion;
import app.game.ui.Control;
import app.game.ui.Slider;

/**
 * Static HUD elements: top strip, two thin vertical strips beside the playfield
 * and the settings button.
 */
public class HudLayout {
    /** Settings button near the top-right of the viewport. */
    public Slider settingsButton;
    /** Thin strip across the top of the playfield. */
    public Sprite topBar;
    /** Thin vertical strip at x = +scale. */
    public Sprite rightPanel;
    /** Thin vertical strip at x = -scale (mirror of {@link #rightPanel}). */
    public Sprite leftPanel;
    /** Control assigned later; null at construction. */
    public Control selected;

    /** Creates the HUD with the side strips, the top strip and the settings button. */
    public HudLayout() {
        this.settingsButton = new Slider(
                GameRenderer.aspectRatio - 0.1f, 0.9f,
                0.05f, 0.05f,
                new TextureRegion(2, 2, 1));

        this.topBar = new Sprite(0, SceneRenderer.baseScale + 0.001f,
                GameRenderer.aspectRatio, 0.001f);

        float gameBottom = SceneRenderer.baseScale - SceneRenderer.scale * 2.25f;
        float panelTop = SceneRenderer.baseScale;
        // The strip spans from gameBottom plus a gap of scale/54 up to baseScale, and y works out
        // to panelTop - panelHeight. Example: scale 0.4 gives panelHeight about 0.446.
        float panelHeight = (panelTop - gameBottom - SceneRenderer.scale / 54f) / 2f;
        float y = gameBottom + panelHeight + SceneRenderer.scale / 54f;

        // The 0.001 offset places each strip just outside the ±scale edge.
        this.rightPanel = new Sprite(SceneRenderer.scale + 0.001f, y, 0.001f, panelHeight);
        this.leftPanel = new Sprite(-SceneRenderer.scale - 0.001f, y, 0.001f, panelHeight);

        this.selected = null;
    }
}
