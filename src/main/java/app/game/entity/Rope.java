/*
 * Draws a chain from its Launcher through a list of points using four segment sprites and three
 * joint sprites. All sprites are made once and start at zero size; layout only places them from
 * the current points. layout expects at most four points, because a fifth would index past the
 * segments and joints.
 */
package app.game.entity;

import app.graphics.Sprite;
import app.graphics.TextureRegion;

import java.util.LinkedList;
import java.util.Vector;

public class Rope {

    public LinkedList<Point> points;
    public Launcher owner;

    public Vector<Sprite> segments;
    public Vector<Sprite> joints;

    public Vector<float[]> segmentVertices;
    public Vector<float[]> jointVertices;

    public Rope(Launcher owner) {
        this.owner = owner;
        points = new LinkedList<>();

        segments = new Vector<>();
        joints = new Vector<>();

        for (int i = 0; i < 4; i++) {
            // Each segment takes its own region index, 0 to 3.
            segments.add(new Sprite(owner.centerX, owner.centerY, 0.0f, 0.0f, 0.0, new TextureRegion(4, 1, i)));
        }
        for (int i = 0; i < 3; i++) {
            joints.add(new Sprite(owner.centerX, owner.centerY, 0.0f, 0.0f));
        }

        segmentVertices = new Vector<>();
        // The list is reversed, so index 0 holds the vertices of segment 3.
        for (int i = segments.size() - 1; i > -1; i--) {
            segmentVertices.add(segments.get(i).vertices);
        }

        jointVertices = new Vector<>();
        for (Sprite joint : joints) {
            jointVertices.add(joint.vertices);
        }

        layout();
    }

    public final void layout() {

        float factor;

        // The first segment spans from the owner's centre to point 0.
        if (points.size() > 0) {

            float x = owner.centerX - points.get(0).posX;
            float y = owner.centerY - points.get(0).posY;
            // The distance is halved to match the half sizes the sprites take, e.g. offset (3, 4)
            // gives distance 5 and half length 2.5.
            float length = (float) Math.sqrt(x * x + y * y) / 2.0f;

            // Subtracting half the offset from the owner's centre gives the midpoint; the width is
            // 0.8 of the owner's half width.
            segments.get(0).setRotatedRect(owner.centerX - x / 2.0f, owner.centerY - y / 2.0f, 0.8f * owner.halfWidth, length, points.get(0).angle);
        }

        for (int i = 0; i < points.size() - 1; i++) {

            float x = points.get(i).posX - points.get(i + 1).posX;
            float y = points.get(i).posY - points.get(i + 1).posY;
            float length = (float) Math.sqrt(x * x + y * y) / 2.0f;

            // Segment i+1 joins point i to point i+1 and turns by the far point's angle.
            segments.get(i + 1).setRotatedRect(points.get(i).posX - x / 2.0f, points.get(i).posY - y / 2.0f, 0.8f * owner.halfWidth, length, points.get(i + 1).angle);
        }

        // joints shrink by a quarter each step along the rope
        factor = 1.0f / 4;
        // Starts at 0.75 and drops to 0.5 and then 0.25, each times 0.8 of the owner's half sizes.
        float localScale = 1.0f - factor;

        for (int i = 0; i < points.size() - 1; i++) {

            // Joints sit on every point except the last, so fewer than two points place none.
            joints.get(i).setRect(points.get(i).posX, points.get(i).posY, owner.halfWidth * localScale * 0.8f, owner.halfHeight * localScale * 0.8f);

            localScale -= factor;
        }
    }
}
