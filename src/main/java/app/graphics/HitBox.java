/*
 * Axis-aligned box given by a centre and half extents. It tests whether a point lies strictly
 * inside, so a point on an edge counts as outside.
 */
package app.graphics;

public class HitBox {
	public Sprite sprite;
	public float centerX, centerY;
	public float halfWidth, halfHeight;

	public HitBox(float centerX, float centerY, float halfWidth, float halfHeight) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}

	public boolean contains(float x, float y) {
		if (x > centerX - halfWidth && x < centerX + halfWidth) {
			if (y > centerY - halfHeight && y < centerY + halfHeight) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scales the half extents about the centre: halfWidth 0.5 with scale 2 accepts x strictly
	 * between centerX-1 and centerX+1.
	 */
	public boolean containsScaled(float x, float y, float scale) {
		if (x > centerX - halfWidth * scale && x < centerX + halfWidth * scale) {
			if (y > centerY - halfHeight * scale && y < centerY + halfHeight * scale) {
				return true;
			}
		}
		return false;
	}
}
