/*
 * Base for pressable boxes; press and release do nothing here, and subclasses override them.
 */
package app.game.ui;

import app.graphics.HitBox;

public class Control extends HitBox {

    public Control(float cX, float cY, float halfWidth, float halfHeight) {
        super(cX, cY, halfWidth, halfHeight);
    }

    public void release() {
    }

    public void press() {
    }
}
