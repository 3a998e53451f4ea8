// Stand-in for Google Play Games: the call that gives the all-leaderboards intent.
package c.b.b.a.i.h;

import android.content.Intent;

import java.util.function.Function;

public class g implements Function<d_2, Intent> {
    public static final g a = new g();

    @Override public Intent apply(d_2 client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
