// Stand-in for Google Play services: a pending result made from the API client.
package c.b.b.a.d.l;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class h<R> extends BasePendingResult<R> {
    public h(d_2 apiClient) {
    }
}
