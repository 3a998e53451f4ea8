/*
 * A control that grows to 1.5 times its half width while pressed and shrinks back on release, e.g.
 * 0.1 to 0.15.
 */
package app.game.ui;

import app.graphics.Sprite;
import app.graphics.TextureRegion;

public class Tile extends Control {

    public float scale;

    public Tile(float cX, float cY, float halfWidth, float halfHeight, TextureRegion model) {
        super(cX, cY, halfWidth, halfHeight);
        scale = halfWidth;
        sprite = new Sprite(cX, cY, halfWidth, halfHeight, model);
    }

    @Override
    public void release() {
        scale = halfWidth;
        // Using scale for both axes keeps the sprite square whatever halfHeight is.
        sprite.setRect(centerX, centerY, scale, scale);
    }

    @Override
    public void press() {
        scale = halfWidth * 1.5f;
        sprite.setRect(centerX, centerY, scale, scale);
    }
}
