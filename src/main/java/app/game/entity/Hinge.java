/*
 * A thin bar whose size comes from the renderer scale, not from the passed half sizes, with its
 * centre forced to (0, -0.5) while the handle sprite stays at the given point.
 */
package app.game.entity;

import app.game.SceneRenderer;
import app.graphics.HitBox;
import app.graphics.Sprite;

public class Hinge extends HitBox {

    public float targetX = 0.0f;

    public float size;

    public Sprite handle;

    public Hinge(float cX, float cY, float halfWidth, float halfHeight) {
        super(cX, cY, halfWidth, halfHeight);

        centerX = 0;
        centerY = -0.5f;

        // Width to height is nine to one, e.g. scale 0.9 gives half width 0.15 and half height
        // about 0.0167.
        size = SceneRenderer.scale / 6.0f;
        this.halfWidth = size;
        this.halfHeight = size / 9.0f;

        sprite = new Sprite(centerX, centerY, size, size / 9.0f);
        handle = new Sprite(cX, cY - size, size, size);
    }
}
