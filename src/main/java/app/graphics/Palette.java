/*
 * Shared RGBA colours as four floats in the 0 to 1 range, plus a helper that scales a colour. The
 * arrays are public, static and mutable, so writing into one changes it for every user; scaleColor
 * returns a fresh array instead.
 */
package app.graphics;

public class Palette {

	// 0-1
	public static float[] colorDimGrey = new float[]{0.4f, 0.4f, 0.4f, 0.4f};
	public static float[] colorSilver = new float[]{0.8f, 0.8f, 0.8f, 1.0f};
	public static float[] colorMidGrey = new float[]{0.5f, 0.5f, 0.5f, 1.0f};
	public static float[] colorBlack = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
	public static float[] colorWhite = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
	public static float[] colorShadow = new float[]{0.0f, 0.0f, 0.0f, 0.3f};
	public static float[] colorGreen = new float[]{0.0f, 1.0f, 0.0f, 1.0f};
	// 0-0.25
	public static float[] colorDarkGrey = new float[]{0.25f, 0.25f, 0.25f, 1f};
	public static float[] colorDarkTeal = new float[]{0.125f, 0.25f, 0.25f, 1f};
	public static float[] colorDarkPurple = new float[]{0.25f, 0.125f, 0.25f, 1f};
	public static float[] colorDarkOlive = new float[]{0.25f, 0.25f, 0.125f, 1f};
	public static float[] colorDarkBrown = new float[]{0.25f, 0.125f, 0.125f, 1f};
	public static float[] colorDarkGreen = new float[]{0.125f, 0.25f, 0.125f, 1f};
	public static float[] colorDarkBlue = new float[]{0.125f, 0.125f, 0.25f, 1f};
	// clear colours
	public static float[] colorRed = new float[]{1.0f, 0.0f, 0.0f, 1.0f};
	public static float[] colorYellow = new float[]{1.0f, 1.0f, 0.0f, 1.0f};
	public static float[] colorOrange = new float[]{1.0f, 0.5f, 0.0f, 1.0f};
	// colour functions
	public static float[] scaleColor(float[] color, float value) {
		// Multiplies alpha too, with no clamping: colorWhite at 0.5 gives {0.5, 0.5, 0.5, 0.5},
		// and a value above 1 can push components past 1.
		return new float[]{
				color[0] * value,
				color[1] * value,
				color[2] * value,
				color[3] * value,
		};
	}
}
