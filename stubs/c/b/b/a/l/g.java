// Stand-in for Google Play services tasks: the main-thread executor.
package c.b.b.a.l;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class g {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
