/*
 * A switch using four frames: 0 and 1 for on when idle and pressed, 2 and 3 for off. Nothing here
 * flips on, so callers must change it before release.
 */
package app.game.ui;

import app.graphics.Sprite;
import app.graphics.TextureRegion;

public class Toggle extends Control {

    public boolean on;
    public TextureRegion model;

    public Toggle(float cX, float cY, float halfWidth, float halfHeight, TextureRegion model, boolean on) {
        super(cX, cY, halfWidth, halfHeight);

        this.model = model;
        this.on = on;

        // When on is true, the model's current frame is kept.
        if (!on) {
            model.setFrame(2);
        }

        sprite = new Sprite(cX, cY, halfWidth, halfHeight, model);
    }

    @Override
    public void release() {
        // The sprite is refreshed after the frame changes, because it reads its coordinates from
        // the region.
        model.setFrame(on ? 0 : 2);
        sprite.setTexCoords(model);
    }

    @Override
    public void press() {
        model.setFrame(on ? 1 : 3);
        sprite.setTexCoords(model);
    }
}
