// Stand-in for Google Play services sign-in: the per-process sign-in storage.
package c.b.b.a.b.a.d.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class q {
    private static q instance;

    public GoogleSignInAccount b;
    public GoogleSignInOptions c_3;

    public static synchronized q b(Context context) {
        if (instance == null) {
            instance = new q();
        }
        return instance;
    }
}
