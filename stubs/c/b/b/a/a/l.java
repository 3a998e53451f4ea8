// Stand-in for Google Mobile Ads: an interstitial ad that loads a blank ad at once.
package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.i.a.fm2;

public class l {
    public final fm2 a = new fm2();
    private String unitId;
    private c listener;

    public l(Context context) {
    }

    public void c(String unitId) {
        this.unitId = unitId;
    }

    public void a(e request) {
        a.e.loaded = true;
    }

    public void b(c listener) {
        this.listener = listener;
    }

    public void e() {
        if (!a.e.loaded) {
            return;
        }
        a.e.loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
