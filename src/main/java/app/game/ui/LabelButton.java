/*
 * An IconButton that also holds a centred text label, created at the button's centre with the
 * given text height; press and release change only the icon frame.
 */
package app.game.ui;

import app.graphics.TextureRegion;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

public class LabelButton extends IconButton {

    public TextLabel label;

    public LabelButton(float cX, float cY, float halfWidth, float halfHeight, TextureRegion model, int idleFrame, int activeFrame, String label, float textHeight) {
        super(cX, cY, halfWidth, halfHeight, model, idleFrame, activeFrame);
        this.label = new TextLabel(label, cX, cY, textHeight, TextAlign.Centered);
    }
}
