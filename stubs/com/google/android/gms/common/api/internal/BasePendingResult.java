// Stand-in for Google Play services: a result that arrives later and tells its listeners.
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BasePendingResult<R> {
    private final List<Consumer<? super R>> listeners = new ArrayList<>();
    private R result;
    private boolean done;

    /**
     * A second call here replaces the first result, while the library refuses to set a result
     * twice.
     */
    public void g(R result) {
        List<Consumer<? super R>> toTell;
        synchronized (this) {
            this.result = result;
            done = true;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Consumer<? super R> listener : toTell) {
            listener.accept(result);
        }
    }

    public void c(Consumer<? super R> listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.accept(result);
    }
}
