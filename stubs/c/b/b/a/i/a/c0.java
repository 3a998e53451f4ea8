// Stand-in for Google Mobile Ads: the ads flags.
package c.b.b.a.i.a;

import android.content.Context;

public class c0 {
    public static final r<Boolean> M2 = new r<>(false);

    // Nothing is stored, so the defaults stand.
    public static void a(Context context) {
    }
}
