/*
 * A paddle bar with a square handle sprite. Both are sized from the renderer scale and placed by
 * updateLayout at horizontal centre 0 and a fixed height, so the constructor's position only seeds
 * the sprites.
 */
package app.game.entity;

import app.game.SceneRenderer;
import app.graphics.HitBox;
import app.graphics.Sprite;

public class Paddle extends HitBox {

    public float targetX = 0.0f;

    public float thickness;
    public float size;

    public Sprite handle;

    public Paddle(float cX, float cY, float halfWidth, float halfHeight) {
        super(cX, cY, halfWidth, halfHeight);

        sprite = new Sprite(cX, cY, halfWidth, halfHeight);
        size = SceneRenderer.scale / 6.0f;
        thickness = SceneRenderer.scale / 9.0f;

        handle = new Sprite(cX, cY - size, size, size);
        updateLayout();
    }

    /**
     * It reads the renderer's static scales at call time, so call it again after they change. The
     * half height is size/9 (scale/54), and the handle sits 0.8 sizes below the centre at 0.65
     * size.
     */
    public void updateLayout() {
        targetX = 0;
        centerX = 0;
        centerY = SceneRenderer.baseScale - 2.25f * SceneRenderer.scale;
        halfWidth = size;
        halfHeight = size / 9.0f;
        sprite.setRect(0, centerY, size, size / 9.0f);
        handle.setRect(centerX, centerY - size * 0.8f, size * 0.65f, size * 0.65f);
    }
}
