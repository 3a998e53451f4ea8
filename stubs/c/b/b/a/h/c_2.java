// Stand-in for Google Play Games: hands out the games clients.
package c.b.b.a.h;

import android.app.Activity;

import c.b.b.a.i.h.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {
    public static d_2 a(Activity activity, GoogleSignInAccount account) {
        return new d_2();
    }

    public static h b(Activity activity, GoogleSignInAccount account) {
        return new h();
    }
}
