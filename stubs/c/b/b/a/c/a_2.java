// Stand-in for shared helpers: logging, checks and the game's texture upload.
package c.b.b.a.c;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.util.Objects;

public class a_2 {
    public static void u2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void p2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void z2(String message) {
        Log.w("Ads", message);
    }

    public static boolean E(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static <T> T m(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static int T(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return ids[0];
    }
}
