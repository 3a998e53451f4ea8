// Stand-in for Google Mobile Ads: the mobile ads settings.
package c.b.b.a.i.a;

import android.content.Context;

public class im2 {
    private static final im2 instance = new im2();

    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public al2 c_3;
    public jm2 h;

    public static im2 c() {
        return instance;
    }

    public void b(Context context) {
        if (c_3 == null) {
            c_3 = new al2();
        }
    }

    public String a() {
        return "0";
    }
}
