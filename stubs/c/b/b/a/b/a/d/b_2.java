// Stand-in for Google Play services sign-in: the sign-in client.
package c.b.b.a.b.a.d;

import android.app.Activity;
import android.content.Context;

import c.b.b.a.b.a.d.d.q;
import c.b.b.a.d.l.d_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b_2 {
    public static final b_3 j_2 = new b_3();

    public final Context a;
    public final GoogleSignInOptions c_3;
    public final d_2 g_2 = new d_2();

    public b_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c_3 = options;
    }

    // Play services is present, so the mode is not 3 and silent sign-in is tried.
    public int f() {
        return 1;
    }

    public void e() {
        q storage = q.b(a);
        synchronized (storage) {
            storage.b = null;
            storage.c_3 = null;
        }
    }

    public static class b_3 {
        public GoogleSignInAccount a(c_2 result) {
            return result.b;
        }
    }
}
