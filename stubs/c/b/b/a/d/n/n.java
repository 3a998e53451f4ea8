// Stand-in for Google Play services: turns a failed status into an exception.
package c.b.b.a.d.n;

import com.google.android.gms.common.api.Status;

public class n {
    public static final b_2 a = new b_2();

    public static class b_2 {
        public Exception a(Status status) {
            return new Exception(status.code + ": " + status.message);
        }
    }
}
