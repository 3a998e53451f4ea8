package common.gl.util.texture.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * The texture cache and the texture coordinates of sprite sheet frames.
 */
public class TexCoords {

    /** GL texture ids by name, e.g. "brick"; filled by GameRenderer for every new GL context. */
    public static HashMap<String, Integer> textureIds;

    /**
     * Returns {u0, u1, v0, v1} of one cell of a columns x rows sheet. Frames run left to right,
     * then top to bottom, so frame 0 is the top-left cell and v0 is the cell's top edge. Example:
     * frame 5 of a 4 x 4 sheet gives {0.25, 0.5, 0.25, 0.5}.
     */
    public static float[] forFrame(int columns, int rows, int frame) {
        float u0 = (float) (frame % columns) / columns;
        float v0 = (float) (frame / columns) / rows;
        return new float[]{u0, u0 + 1.0f / columns, v0, v0 + 1.0f / rows};
    }

    /**
     * Decodes the drawable at its own size, without density scaling, and uploads it the same way
     * as the font sheet. Needs a current GL context; returns the GL texture id.
     */
    public static int loadTexture(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        return c.b.b.a.c.a_2.T(bitmap);
    }
}
