// Stand-in for Google Play services tasks: a task's queue of listener entries.
package c.b.b.a.l;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

public class p<T> {
    private final Queue<Consumer<e<T>>> entries = new ArrayDeque<>();

    public synchronized void b(Consumer<e<T>> entry) {
        entries.add(entry);
    }

    void flush(e<T> task) {
        while (true) {
            Consumer<e<T>> entry;
            synchronized (this) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.accept(task);
        }
    }
}
