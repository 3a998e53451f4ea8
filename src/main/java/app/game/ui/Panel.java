/*
 * A framed rectangle built entirely in its constructor: a background sprite, four border lines
 * kept as vertex arrays, an optional close button and an optional title. The close button goes
 * into buttons and the title into texts, and the other lists start empty for callers to fill.
 */
package app.game.ui;

import app.graphics.HitBox;
import app.graphics.Sprite;
import app.graphics.TextureRegion;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

import java.util.Vector;

public class Panel extends HitBox {

    public boolean opening = false;

    public float scale = 0.2f;

    public Vector<IconButton> buttons;
    public Vector<LabelButton> labels;
    public Vector<Toggle> toggles;

    public Vector<TextLabel> texts;

    public Vector<float[]> lines;

    public Panel(float cX, float cY, float halfWidth, float halfHeight, boolean hasCloseButton, String title) {
        super(cX, cY, halfWidth, halfHeight);
        sprite = new Sprite(cX, cY, halfWidth, halfHeight, new TextureRegion(2, 1));

        buttons = new Vector<>();

        labels = new Vector<>();
        toggles = new Vector<>();

        texts = new Vector<>();

        Vector<Object> lists = new Vector<>();

        lines = new Vector<>();

        TextureRegion model = new TextureRegion(2, 1, 0);

        // The side lines are turned 90 degrees and reach 0.0025 past halfHeight, so they cover the
        // corners where they meet the top and bottom lines; e.g. halfHeight 0.3 gives half length
        // 0.3025.
        lines.add(new Sprite(cX - halfWidth, cY, 0.0025f + halfHeight, 0.0025f, 90.0, model).vertices);
        lines.add(new Sprite(cX + halfWidth, cY, 0.0025f + halfHeight, 0.0025f, 90.0, model).vertices);

        lines.add(new Sprite(cX, cY - halfHeight, 0.0025f + halfWidth, 0.0025f, 0.0, model).vertices);
        lines.add(new Sprite(cX, cY + halfHeight, 0.0025f + halfWidth, 0.0025f, 0.0, model).vertices);

        // Centred 0.06 in from the top-right corner with half size 0.05, the button leaves a 0.01
        // gap to both edges; it uses frame 12 when idle and 13 when pressed.
        if (hasCloseButton) {
            buttons.add(new IconButton(cX + halfWidth - 0.06f, cY + halfHeight - 0.06f, 0.05f, 0.05f, new TextureRegion(4, 4, 12), 12, 13));
        }

        if (title != null) {
            lines.add(new Sprite(cX, cY + halfHeight - 0.16f, halfWidth + 0.0003125f, 0.0025f, 0.0, model).vertices);

            texts.add(new TextLabel(title, cX, cY + halfHeight - 0.08f, 0.036f, TextAlign.Centered));
        }
    }
}
