/*
 * A mutable position with an angle; Rope uses it as a chain point and passes the angle on as a
 * segment rotation.
 */
package app.game.entity;

public class Point {

    public float posX;
    public float posY;
    public double angle;

    public Point(float posX, float posY, double angle) {
        this.posX = posX;
        this.posY = posY;
        this.angle = angle;
    }
}
