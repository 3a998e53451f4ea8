/*
 * A moving box that turns a direction angle and a speed into a velocity (dx, dy) and trails a Rope
 * built from itself. reset puts it back on top of the paddle with a fresh angle and a level-based
 * speed, then collapses the rope. overlaps is a static axis-aligned box test.
 */
package app.game.entity;

import app.game.GameWorld;
import app.game.SceneRenderer;
import app.graphics.HitBox;
import app.graphics.Sprite;

import java.util.Random;

public class Launcher extends HitBox {

    public double angle;

    public float dx;
    public float dy;
    public float speed = 2.0f;

    public int counter;

    public Rope rope;
    public Random random;

    public void reset() {
        counter = 0;
        // Speed grows by a tenth per level, e.g. scale 1 gives 2.0 at level 1 and 2.8 at level 5.
        speed = (2.0f * SceneRenderer.scale) * (0.9f + GameWorld.level / 10.0f);
        centerX = 0.0f;
        // Paddle centre plus its half height (scale/54) plus this box's half height, so the bottom
        // edge rests exactly on the paddle's top edge.
        centerY = SceneRenderer.scale / 54.0f + (SceneRenderer.baseScale - 2.25f * SceneRenderer.scale + halfHeight);

        // Whole degrees from -45 to 45, so the launch stays within 45 degrees either side of the
        // +y direction.
        angle = new Random().nextInt(91) - 45;
        updateVelocity();

        sprite.setRect(centerX, centerY, halfWidth, halfHeight);

        // The rope's points are cleared and its sprites shrink to zero size at the centre, so the
        // old trail leaves nothing visible.
        Rope rope = this.rope;
        rope.points.clear();
        for (Sprite segment : rope.segments) {
            segment.setRect(rope.owner.centerX, rope.owner.centerY, 0.0f, 0.0f);
        }
        for (Sprite joint : rope.joints) {
            joint.setRect(rope.owner.centerX, rope.owner.centerY, 0.0f, 0.0f);
        }
    }

    /**
     * Angle 0 gives (0, speed) and 90 gives (speed, 0); call this after changing angle or speed.
     */
    public final void updateVelocity() {
        dx = speed * (float) Math.sin(Math.toRadians(angle));
        dy = speed * (float) Math.cos(Math.toRadians(angle));
    }

    /**
     * Edges that only touch count as no overlap, because each test uses >= or <=.
     */
    public static boolean overlaps(HitBox hitBox0, HitBox hitBox1) {

        // x0min >= x1max ? no collision
        if (hitBox0.centerX - hitBox0.halfWidth >= hitBox1.centerX + hitBox1.halfWidth) {
            return false;
        }

        // x0max <= x1min --> no collision
        if (hitBox0.centerX + hitBox0.halfWidth <= hitBox1.centerX - hitBox1.halfWidth) {
            return false;
        }

        // y0min >= y1max --> no collision
        if (hitBox0.centerY - hitBox0.halfHeight >= hitBox1.centerY + hitBox1.halfHeight) {
            return false;
        }

        // y0max <= y1min --> no collision
        if (hitBox0.centerY + hitBox0.halfHeight <= hitBox1.centerY - hitBox1.halfHeight) {
            return false;
        }

        return true;
    }

    public GameWorld target;

    public Launcher(float cX, float cY, float halfWidth, float halfHeight, GameWorld target) {
        super(cX, cY, halfWidth, halfHeight);
        this.target = target;
        sprite = new Sprite(cX, cY, halfWidth, halfHeight);

        random = new Random();
        // Unlike reset, the first heading may be any whole degree from 0 to 359.
        angle = random.nextInt(360);
        counter = 0;

        updateVelocity();
        // The Rope constructor reads this box's centre, which super has already set.
        rope = new Rope(this);
    }
}
