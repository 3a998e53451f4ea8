/*
 * A control holding a display scale and a spin speed: press raises speed from 50 to 250 and scale
 * to 1.5 half widths, and release restores both. angle starts at 0, and the sprite is not resized
 * here.
 */
package app.game.ui;

import app.graphics.Sprite;
import app.graphics.TextureRegion;

public class Slider extends Control {

    public float scale;

    public double angle = 0.0;
    public double speed = 50.0;

    public Slider(float cX, float cY, float halfWidth, float halfHeight, TextureRegion model) {
        super(cX, cY, halfWidth, halfHeight);
        scale = halfWidth;
        sprite = new Sprite(cX, cY, halfWidth, halfHeight, 0.0, model);
    }

    @Override
    public void release() {
        speed = 50.0;
        scale = halfWidth;
    }

    @Override
    public void press() {
        speed = 250.0;
        scale = halfWidth * 1.5f;
    }
}
