/*
 * Draws textured or flat-coloured quads with OpenGL ES 2.0. Callers describe each quad as 24
 * floats, six vertices of x, y, u, v, as made by makeRect or makeCornerRect. setQuad or fillBatch
 * splits these into separate position and texture arrays, uploadBuffers copies them into direct
 * buffers, and each draw method binds the shader, points the attributes at those buffers and
 * issues one glDrawArrays. All of this passes through the instance fields, so each draw call
 * replaces the mesh left by the previous one.
 */
package app.graphics;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

public class QuadMesh {

	// vertex data
	public float[] vertices;
	/**
	 * Number of vertices handed to glDrawArrays, six per quad, set by setQuad or fillBatch.
	 */
	public int vertexCount;
	public FloatBuffer vertexBuffer;
	public float[] texCoords;
	public FloatBuffer texCoordBuffer;

	// constructor
	public QuadMesh() { }

	// methods
	public void drawQuad(ShaderProgram shader, float[] quad, int textureId) {
		// enable this shader
		GLES20.glUseProgram(shader.programId);

		// set the texture map
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		// add rectangle to mesh
		setQuad(quad);

		// prepare for upload
		uploadBuffers();

		// obtain vertex attribute location
		int position = GLES20.glGetAttribLocation(shader.programId, "vPosition");
		// Both names must match attributes declared in the vertex shader; the locations are looked
		// up again on every call.
		int texCoords = GLES20.glGetAttribLocation(shader.programId, "vTexCoords");

		// enable vertex array
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glEnableVertexAttribArray(texCoords);

		// push data into attribute
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
		GLES20.glVertexAttribPointer(texCoords, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);

		// render the mesh
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

		// disable vertex array
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoords);
	}

	/**
	 * Draws every quad in the list with one shader, one texture and a single glDrawArrays call, so
	 * all the quads must share that texture.
	 */
	public void drawBatch(ShaderProgram shader, Vector<float[]> quads, int textureId) {
		// enable this shader
		GLES20.glUseProgram(shader.programId);

		// set the texture map
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		// add rectangle to mesh
		fillBatch(quads);

		// prepare for upload
		uploadBuffers();

		// obtain vertex attribute location
		int position = GLES20.glGetAttribLocation(shader.programId, "vPosition");
		int texCoords = GLES20.glGetAttribLocation(shader.programId, "vTexCoords");

		// enable vertex array
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glEnableVertexAttribArray(texCoords);

		// push data into attribute
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
		GLES20.glVertexAttribPointer(texCoords, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);

		// render the mesh
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

		// disable vertex array
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoords);
	}

	/**
	 * Fills a quad with one uniform colour. setColor comes after glUseProgram because setColor
	 * does not select the program itself. Texture coordinates are still uploaded, but no texture
	 * attribute is enabled.
	 */
	public void drawColored(ShaderProgram shader, float[] pointList, float[] color) {
		// A null point list draws nothing and leaves the mesh fields as they were.
		if (pointList != null) {

			// enable this shader
			GLES20.glUseProgram(shader.programId);

			// set the colour to render with
			shader.setColor(color);

			// add rectangle to mesh
			setQuad(pointList);

			// prepare for upload
			uploadBuffers();

			// obtain vertex attribute location
			int position = GLES20.glGetAttribLocation(shader.programId, "vPosition");

			// enable vertex array
			GLES20.glEnableVertexAttribArray(position);

			// push data into attribute
			GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);

			// render the mesh
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

			// disable vertex array
			GLES20.glDisableVertexAttribArray(position);
		}
	}

	/**
	 * Builds a quad from its top-left corner, growing right and down: startX 0, startY 1, sizeX
	 * 0.5, sizeY 0.25 covers x 0 to 0.5 and y 0.75 to 1. uv holds u0, u1, v0, v1; the lower edge
	 * gets v1 and the upper edge gets v0.
	 */
	public static float[] makeCornerRect(float startX, float startY, float sizeX, float sizeY, float[] uv) {

		// get uv coordinates
		float u0 = uv[0];
		float u1 = uv[1];
		float v0 = uv[2];
		float v1 = uv[3];

		// create triangles
		return new float[]{
				startX,         startY-sizeY,   u0, v1,
				startX,         startY,         u0, v0,
				startX+sizeX,   startY-sizeY,   u1, v1,
				startX+sizeX,   startY-sizeY,   u1, v1,
				startX,         startY,         u0, v0,
				startX+sizeX,   startY,         u1, v0
		};
	}

	/**
	 * Builds a quad centred on the origin point, in the same vertex order as makeCornerRect:
	 * lower-left, upper-left, lower-right, then lower-right, upper-left, upper-right, two
	 * triangles sharing the diagonal. originX 0 with halfSizeX 0.5 spans x -0.5 to 0.5.
	 */
	public static float[] makeRect(float originX, float originY, float halfSizeX, float halfSizeY, float[] uv) {

		// get uv coordinates
		float u0 = uv[0];
		float u1 = uv[1];
		float v0 = uv[2];
		float v1 = uv[3];

		// create triangles
		return new float[]{
				originX-halfSizeX,   originY-halfSizeY,   u0, v1,
				originX-halfSizeX,   originY+halfSizeY,   u0, v0,
				originX+halfSizeX,   originY-halfSizeY,   u1, v1,
				originX+halfSizeX,   originY-halfSizeY,   u1, v1,
				originX-halfSizeX,   originY+halfSizeY,   u0, v0,
				originX+halfSizeX,   originY+halfSizeY,   u1, v0
		};
	}

	/**
	 * Allocates new direct buffers on every call at four bytes per float, so setQuad or fillBatch
	 * must run first or the arrays are null.
	 */
	public final void uploadBuffers() {
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		// Native byte order lets GL read the floats as they were written.
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		// put advances the position to the end; the next line rewinds it to 0 so GL reads from the
		// first float.
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);

		ByteBuffer uvbb = ByteBuffer.allocateDirect(texCoords.length * 4);
		uvbb.order(ByteOrder.nativeOrder());
		texCoordBuffer = uvbb.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		((Buffer) texCoordBuffer).position(0);
	}

	/**
	 * Quad i reads 24 interleaved floats and writes 12 positions and 12 texture coordinates from
	 * index i * 12. For i = 1, quad[0..1] go to vertices[12..13] and quad[2..3] go to
	 * texCoords[12..13]. Every element must hold at least 24 floats. An empty list yields empty
	 * arrays and a vertexCount of 0.
	 */
	public final void fillBatch(Vector<float[]> batch) {
		vertices = new float[batch.size() * 12];
		texCoords = new float[batch.size() * 12];
		for (int i = 0; i < batch.size(); i++) {
			float[] quad = batch.get(i);
			vertices[i * 12 + 0] = quad[0];
			vertices[i * 12 + 1] = quad[1];
			texCoords[i * 12 + 0] = quad[2];
			texCoords[i * 12 + 1] = quad[3];
			vertices[i * 12 + 2] = quad[4];
			vertices[i * 12 + 3] = quad[5];
			texCoords[i * 12 + 2] = quad[6];
			texCoords[i * 12 + 3] = quad[7];
			vertices[i * 12 + 4] = quad[8];
			vertices[i * 12 + 5] = quad[9];
			texCoords[i * 12 + 4] = quad[10];
			texCoords[i * 12 + 5] = quad[11];
			vertices[i * 12 + 6] = quad[12];
			vertices[i * 12 + 7] = quad[13];
			texCoords[i * 12 + 6] = quad[14];
			texCoords[i * 12 + 7] = quad[15];
			vertices[i * 12 + 8] = quad[16];
			vertices[i * 12 + 9] = quad[17];
			texCoords[i * 12 + 8] = quad[18];
			texCoords[i * 12 + 9] = quad[19];
			vertices[i * 12 + 10] = quad[20];
			vertices[i * 12 + 11] = quad[21];
			texCoords[i * 12 + 10] = quad[22];
			texCoords[i * 12 + 11] = quad[23];
		}
		vertexCount = batch.size() * 6;
	}

	/**
	 * Does the same split as fillBatch for a single quad, and always replaces both arrays with
	 * fresh 12-float arrays.
	 */
	public final void setQuad(float[] quad) {
		vertices = new float[12];
		texCoords = new float[12];

		vertices[0] = quad[0];
		vertices[1] = quad[1];
		texCoords[0] = quad[2];
		texCoords[1] = quad[3];

		vertices[2] = quad[4];
		vertices[3] = quad[5];
		texCoords[2] = quad[6];
		texCoords[3] = quad[7];

		vertices[4] = quad[8];
		vertices[5] = quad[9];
		texCoords[4] = quad[10];
		texCoords[5] = quad[11];

		vertices[6] = quad[12];
		vertices[7] = quad[13];
		texCoords[6] = quad[14];
		texCoords[7] = quad[15];

		vertices[8] = quad[16];
		vertices[9] = quad[17];
		texCoords[8] = quad[18];
		texCoords[9] = quad[19];

		vertices[10] = quad[20];
		vertices[11] = quad[21];
		texCoords[10] = quad[22];
		texCoords[11] = quad[23];

		this.vertexCount = 6;
	}
}
