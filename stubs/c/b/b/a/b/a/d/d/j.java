// Stand-in for Google Play services sign-in: the sign-in logger.
package c.b.b.a.b.a.d.d;

import android.util.Log;

public class j {
    public static final j a = new j();

    public void a(String message) {
        Log.d("GoogleSignIn", message);
    }
}
