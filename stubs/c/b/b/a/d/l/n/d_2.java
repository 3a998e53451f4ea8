// Stand-in for Google Play services: an API call whose result is pending until it runs.
package c.b.b.a.d.l.n;

import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class d_2<R> extends BasePendingResult<R> implements Runnable {
}
