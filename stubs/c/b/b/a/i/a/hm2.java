// Stand-in for Google Mobile Ads: the initialization listener.
package c.b.b.a.i.a;

import android.content.Context;

public class hm2 {
    public hm2(im2 settings, Context context) {
    }
}
