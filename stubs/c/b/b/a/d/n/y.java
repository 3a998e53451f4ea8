// Stand-in for Google Play services: completes a task source when a sign-in pending result arrives.
package c.b.b.a.d.n;

import c.b.b.a.b.a.d.b_2;
import c.b.b.a.b.a.d.c_2;
import c.b.b.a.d.l.n.l;
import c.b.b.a.l.f;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.function.Consumer;

public class y implements Consumer<c_2> {
    private final f<GoogleSignInAccount> taskSource;
    private final b_2.b_3 resultConverter;
    private final n.b_2 statusConverter;

    // The pending result hands its result straight to accept, so pendingTask is not kept.
    public y(l<c_2> pendingTask, f<GoogleSignInAccount> taskSource, b_2.b_3 resultConverter, n.b_2 statusConverter) {
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
        this.statusConverter = statusConverter;
    }

    @Override public void accept(c_2 result) {
        if (result.a.A()) {
            taskSource.a.complete(resultConverter.a(result), null);
        } else {
            taskSource.a.complete(null, statusConverter.a(result.a));
        }
    }
}
