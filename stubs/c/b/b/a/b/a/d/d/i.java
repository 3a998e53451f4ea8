// Stand-in for Google Play services sign-in: the silent sign-in call.
package c.b.b.a.b.a.d.d;

import android.content.Context;

import c.b.b.a.b.a.d.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class i extends c.b.b.a.d.l.n.d_2<c_2> {
    private final Context context;

    /**
     * The API client and options are ignored, so any stored account succeeds whatever scopes were
     * asked.
     */
    public i(c.b.b.a.d.l.d_2 apiClient, Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    @Override public void run() {
        q storage = q.b(context);
        GoogleSignInAccount account;
        synchronized (storage) {
            account = storage.b;
        }
        if (account != null) {
            g(new c_2(account, Status.f));
        } else {
            g(new c_2(null, new Status(4, "SIGN_IN_REQUIRED")));
        }
    }
}
