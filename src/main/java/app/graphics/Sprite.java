/*
 * Holds one quad as 24 interleaved floats in the QuadMesh layout, six vertices of x, y, u, v,
 * built either axis-aligned or rotated about its centre. A constructor creates the vertices array,
 * and later calls edit it in place. setRect and setRotatedRect rewrite only positions, and
 * setTexCoords rewrites only texture coordinates, so size, angle and animation frame can change
 * independently.
 */
package app.graphics;

public class Sprite {
	public float[] vertices;

	public Sprite(float centerX, float centerY, float halfWidth, float halfHeight) {
		// Setting u0, u1, v0, v1 to 0, 1, 0, 1 maps the whole texture onto the quad.
		float[] uv = new float[]{ 0f, 1f, 0f, 1f };
		this.vertices = QuadMesh.makeRect(centerX, centerY, halfWidth, halfHeight, uv);
	}

	public Sprite(float centerX, float centerY, float halfWidth, float halfHeight, TextureRegion textureRegion) {
		this.vertices = QuadMesh.makeRect(centerX, centerY, halfWidth, halfHeight, textureRegion.texCoords);
	}

	/**
	 * Uses the same vertex order and uv placement as makeRect, so at 0 degrees it matches the
	 * TextureRegion constructor. The angle is negated, so a positive value turns the quad
	 * clockwise when y points up.
	 */
	public Sprite(float centerX, float centerY, float halfWidth, float halfHeight, double degrees, TextureRegion textureRegion) {
		float[] uv = textureRegion.texCoords;
		degrees = -1 * degrees;

		float u0 = uv[0];
		float u1 = uv[1];
		float v0 = uv[2];
		float v1 = uv[3];
		// The corners are laid out around zero, rotated, then shifted by the centre, so the
		// rotation is about the quad's centre.
		float o = 0;
		float tl_x = o - halfWidth;
		float tl_y = o - halfHeight;
		float tr_x = o + halfWidth;
		float tr_y = o - halfHeight;
		float bl_x = o - halfWidth;
		float bl_y = o + halfHeight;
		float br_x = o + halfWidth;
		float br_y = o + halfHeight;

		// apply matrix rotation
		float TL_X = tl_x * (float) Math.cos(Math.toRadians(degrees)) - tl_y * (float) Math.sin(Math.toRadians(degrees));
		float TL_Y = tl_x * (float) Math.sin(Math.toRadians(degrees)) + tl_y * (float) Math.cos(Math.toRadians(degrees));
		float TR_X = tr_x * (float) Math.cos(Math.toRadians(degrees)) - tr_y * (float) Math.sin(Math.toRadians(degrees));
		float TR_Y = tr_x * (float) Math.sin(Math.toRadians(degrees)) + tr_y * (float) Math.cos(Math.toRadians(degrees));
		float BL_X = bl_x * (float) Math.cos(Math.toRadians(degrees)) - bl_y * (float) Math.sin(Math.toRadians(degrees));
		float BL_Y = bl_x * (float) Math.sin(Math.toRadians(degrees)) + bl_y * (float) Math.cos(Math.toRadians(degrees));
		float BR_X = br_x * (float) Math.cos(Math.toRadians(degrees)) - br_y * (float) Math.sin(Math.toRadians(degrees));
		float BR_Y = br_x * (float) Math.sin(Math.toRadians(degrees)) + br_y * (float) Math.cos(Math.toRadians(degrees));

		// create triangles
		this.vertices = new float[]{
				centerX+TL_X,   centerY+TL_Y, u0, v1,
				centerX+BL_X,   centerY+BL_Y, u0, v0,
				centerX+TR_X,   centerY+TR_Y, u1, v1,
				centerX+TR_X,   centerY+TR_Y, u1, v1,
				centerX+BL_X,   centerY+BL_Y, u0, v0,
				centerX+BR_X,   centerY+BR_Y, u1, v0
		};
	}

	/**
	 * Repositions the sprite as an unrotated box. The written indices match makeRect's positions,
	 * and the texture entries at 2, 3, 6, 7 and so on are left alone.
	 */
	public void setRect(float centerX, float centerY, float halfWidth, float halfHeight) {

		// only the corners move, texture coordinates are kept
		this.vertices[0] = centerX-halfWidth;
		this.vertices[1] = centerY-halfHeight;

		this.vertices[4] = centerX-halfWidth;
		this.vertices[5] = centerY+halfHeight;

		this.vertices[8] = centerX+halfWidth;
		this.vertices[9] = centerY-halfHeight;

		this.vertices[12] = centerX+halfWidth;
		this.vertices[13] = centerY-halfHeight;

		this.vertices[16] = centerX-halfWidth;
		this.vertices[17] = centerY+halfHeight;

		this.vertices[20] = centerX+halfWidth;
		this.vertices[21] = centerY+halfHeight;
	}

	/**
	 * Repeats the rotated constructor's maths but writes into the existing array, so texture
	 * coordinates are kept.
	 */
	public void setRotatedRect(float centerX, float centerY, float halfWidth, float halfHeight, double degrees) {
		degrees = -1 * degrees;

		float o = 0;
		float tl_x = o - halfWidth;
		float tl_y = o - halfHeight;
		float tr_x = o + halfWidth;
		float tr_y = o - halfHeight;
		float bl_x = o - halfWidth;
		float bl_y = o + halfHeight;
		float br_x = o + halfWidth;
		float br_y = o + halfHeight;

		// apply matrix rotation
		float TL_X = tl_x * (float) Math.cos(Math.toRadians(degrees)) - tl_y * (float) Math.sin(Math.toRadians(degrees));
		float TL_Y = tl_x * (float) Math.sin(Math.toRadians(degrees)) + tl_y * (float) Math.cos(Math.toRadians(degrees));
		float TR_X = tr_x * (float) Math.cos(Math.toRadians(degrees)) - tr_y * (float) Math.sin(Math.toRadians(degrees));
		float TR_Y = tr_x * (float) Math.sin(Math.toRadians(degrees)) + tr_y * (float) Math.cos(Math.toRadians(degrees));
		float BL_X = bl_x * (float) Math.cos(Math.toRadians(degrees)) - bl_y * (float) Math.sin(Math.toRadians(degrees));
		float BL_Y = bl_x * (float) Math.sin(Math.toRadians(degrees)) + bl_y * (float) Math.cos(Math.toRadians(degrees));
		float BR_X = br_x * (float) Math.cos(Math.toRadians(degrees)) - br_y * (float) Math.sin(Math.toRadians(degrees));
		float BR_Y = br_x * (float) Math.sin(Math.toRadians(degrees)) + br_y * (float) Math.cos(Math.toRadians(degrees));

		// only the corners move, texture coordinates are kept
		this.vertices[0] = centerX+TL_X;
		this.vertices[1] = centerY+TL_Y;

		this.vertices[4] = centerX+BL_X;
		this.vertices[5] = centerY+BL_Y;

		this.vertices[8] = centerX+TR_X;
		this.vertices[9] = centerY+TR_Y;

		// The fourth and fifth vertices reuse the corners already computed, so the two triangles
		// share the diagonal exactly.
		this.vertices[12] = this.vertices[8];
		this.vertices[13] = this.vertices[9];

		this.vertices[16] = this.vertices[4];
		this.vertices[17] = this.vertices[5];

		this.vertices[20] = centerX+BR_X;
		this.vertices[21] = centerY+BR_Y;
	}

	/**
	 * Copies the values from the region rather than keeping a reference to it. After
	 * TextureRegion.setFrame, this method must be called again for the sprite to show the new
	 * frame.
	 */
	public void setTexCoords(TextureRegion textureRegion) {
		float[] uv = textureRegion.texCoords;

		float u0 = uv[0];
		float u1 = uv[1];
		float v0 = uv[2];
		float v1 = uv[3];

		this.vertices[2] = u0;
		this.vertices[3] = v1;

		this.vertices[6] = u0;
		this.vertices[7] = v0;

		this.vertices[10] = u1;
		this.vertices[11] = v1;

		this.vertices[14] = u1;
		this.vertices[15] = v1;

		this.vertices[18] = u0;
		this.vertices[19] = v0;

		this.vertices[22] = u1;
		this.vertices[23] = v0;
	}
}
