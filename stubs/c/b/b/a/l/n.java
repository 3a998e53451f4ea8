// Stand-in for Google Play services tasks: a queued success listener and its executor.
package c.b.b.a.l;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class n<T> implements Consumer<e<T>> {
    private final Executor executor;
    private final c_2<T> listener;

    public n(Executor executor, c_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override public void accept(e<T> task) {
        if (task.b()) {
            executor.execute(() -> listener.a(task.a()));
        }
    }
}
