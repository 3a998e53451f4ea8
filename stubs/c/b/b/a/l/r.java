// Stand-in for Google Play services tasks: a task with a queue of listeners.
package c.b.b.a.l;

import c.b.b.a.d.l.n.i;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class r<T> extends e<T> {
    public final p<T> b = new p<>();
    private boolean done;
    private T result;
    private Exception failure;

    @Override public synchronized T a() {
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return result;
    }

    @Override public synchronized boolean b() {
        return done && failure == null;
    }

    public void complete(T result, Exception failure) {
        synchronized (this) {
            if (done) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.failure = failure;
            done = true;
        }
        f();
    }

    public void f() {
        synchronized (this) {
            if (!done) {
                return;
            }
        }
        b.flush(this);
    }

    public static class a_2 {
        public final List<WeakReference<?>> b = new ArrayList<>();

        public a_2(i fragment) {
            fragment.put("TaskOnStopCallback", this);
        }
    }
}
