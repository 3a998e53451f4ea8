/*
 * A fixed hit box with a same-size sprite and an integer type tag; the constructor always
 * overwrites the default of 1.
 */
package app.game.entity;

import app.graphics.HitBox;
import app.graphics.Sprite;

public class Peg extends HitBox {

    public int type = 1;

    public Peg(float cX, float cY, float halfWidth, float halfHeight, int type) {
        super(cX, cY, halfWidth, halfHeight);
        this.type = type;
        sprite = new Sprite(cX, cY, halfWidth, halfHeight);
    }
}
