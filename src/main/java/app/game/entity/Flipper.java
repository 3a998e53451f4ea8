/*
 * A hit box linked to a Hinge that keeps its starting centre in baseX/baseY and turns its angle
 * into a half-unit direction offset.
 */
package app.game.entity;

import app.graphics.HitBox;
import app.graphics.Sprite;

public class Flipper extends HitBox {

    public float timer;

    public Hinge hinge;

    public float baseX;
    public float baseY;

    public double angle;

    public float offsetX;
    public float offsetY;

    public Flipper(float cX, float cY, float halfWidth, float halfHeight, Hinge hinge) {
        super(cX, cY, halfWidth, halfHeight);
        this.hinge = hinge;
        baseX = cX;
        baseY = cY;
        // Starting at 180 gives an initial offset of about (0, -0.5).
        angle = 180.0f;
        timer = 0.0f;
        sprite = new Sprite(cX, cY, halfWidth, halfHeight);
        updateOffset();
    }

    /**
     * Angle is in degrees measured from the +y axis, e.g. 90 gives (0.5, about 0); call again
     * whenever angle changes.
     */
    public final void updateOffset() {
        offsetX = 0.5f * (float) Math.sin(Math.toRadians(angle));
        offsetY = 0.5f * (float) Math.cos(Math.toRadians(angle));
    }
}
