/*
 * Tracks a grid of columns and rows and a frame index, and caches that frame's u0, u1, v0, v1 from
 * TexCoords.forFrame; setFrame recomputes them.
 */
package app.graphics;

import common.gl.util.texture.cache.TexCoords;

public class TextureRegion {
	public int columns;
	public int rows;
	public int frame;
	public float[] texCoords;

	public TextureRegion(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		this.frame = 0;
		this.texCoords = TexCoords.forFrame(columns, rows, 0);
	}

	public TextureRegion(int columns, int rows, int frame) {
		this.columns = columns;
		this.rows = rows;
		this.frame = frame;
		this.texCoords = TexCoords.forFrame(columns, rows, frame);
	}

	public void setFrame(int frame) {
		this.frame = frame;
		this.texCoords = TexCoords.forFrame(columns, rows, frame);
	}
}
