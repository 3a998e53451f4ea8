// Stand-in for Google Play services tasks: a queued complete listener and its executor.
package c.b.b.a.l;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class j<T> implements Consumer<e<T>> {
    private final Executor executor;
    private final b_2<T> listener;

    public j(Executor executor, b_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override public void accept(e<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
