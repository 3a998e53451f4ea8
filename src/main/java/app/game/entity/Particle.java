/*
 * A small moving box tagged with a kind. Its velocity comes from its angle and one eighth of the
 * given scale, and it starts with a random jitter and a zero phase. startDx keeps the first dx.
 */
package app.game.entity;

import app.graphics.HitBox;
import app.graphics.Sprite;

import java.util.Random;

public class Particle extends HitBox {

    public int kind;

    public float scale;
    public float dx, dy;

    public double angle;
    public double phase = 0.0;

    public double jitter;

    public float startDx;

    public Particle(float posX, float posY, float halfWidth, float halfHeight, int kind, double angle, float scale) {
        super(posX, posY, halfWidth, halfHeight);
        this.angle = angle;

        // E.g. scale 1 at angle 90 gives dx 0.125 and dy about 0.
        this.scale = scale / 8.0f;
        this.kind = kind;
        phase = 0.0;

        jitter = 0.0;
        // A whole number from -360 to 360.
        jitter = new Random().nextInt(721) - 360;

        sprite = new Sprite(posX, posY, halfWidth, halfHeight);

        dx = this.scale * (float) Math.sin(Math.toRadians(this.angle));
        dy = this.scale * (float) Math.cos(Math.toRadians(this.angle));

        startDx = dx;
    }
}
