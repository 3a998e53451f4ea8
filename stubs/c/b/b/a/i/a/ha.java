// Stand-in for Google Mobile Ads: the app-id registry.
package c.b.b.a.i.a;

import android.content.Context;

public class ha {
    public static ha b;

    public void a(Context context, String appId) {
    }
}
