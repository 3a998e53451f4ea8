package app.graphics;

import android.opengl.GLES20;

/**
 * Owns one linked GL program built from vertex and fragment source. It must be constructed while a
 * GL context is current.
 */
public class ShaderProgram {

	public final int programId;

	public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
		// prepare shaders
		int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		GLES20.glShaderSource(vertexShader, vertexShaderCode);
		GLES20.glCompileShader(vertexShader);
		int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GLES20.glShaderSource(fragmentShader, fragmentShaderCode);
		GLES20.glCompileShader(fragmentShader);

		// compile shaders into executable program
		programId = GLES20.glCreateProgram();
		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(programId, fragmentShader);
		GLES20.glLinkProgram(programId);
	}

	/**
	 * glUniform writes into the current program, so this program is made current first.
	 */
	public void setScale(float x) {
		// enable this shader
		GLES20.glUseProgram(programId);

		// get uniform location of the scale
		int scale = GLES20.glGetUniformLocation(programId, "uScale");

		// pass the scale into the uniform
		GLES20.glUniform1f(scale, x);
	}

	/**
	 * The matrix is read as 16 floats starting at index 0, in column-major order since transpose
	 * is false.
	 */
	public void setMatrix(float[] matrix) {
		// enable this shader
		GLES20.glUseProgram(programId);

		// get uniform location of the view-projection matrix
		int matrixId = GLES20.glGetUniformLocation(programId, "uVPMatrix");

		// pass the matrix into the uniform
		GLES20.glUniformMatrix4fv(matrixId, 1, false, matrix, 0);
	}

	/**
	 * Unlike the other setters, this does not call glUseProgram. The caller must already have made
	 * this program current, as drawColored does.
	 */
	public void setColor(float[] color) {
		// get uniform location for this colour
		int colour = GLES20.glGetUniformLocation(programId, "uColor");

		// set uniform to this colour
		GLES20.glUniform4fv(colour, 1, color, 0);
	}
}
