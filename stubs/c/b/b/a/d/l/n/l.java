// Stand-in for Google Play services: a pending task holding its pending result.
package c.b.b.a.d.l.n;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class l<R> {
    public final BasePendingResult<R> a;

    public l(BasePendingResult<R> a) {
        this.a = a;
    }
}
