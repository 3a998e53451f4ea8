// Stand-in for Google Play services: an activity's lifecycle fragment holding named callbacks.
package c.b.b.a.d.l.n;

import java.util.HashMap;
import java.util.Map;

public class i {
    private final Map<String, Object> callbacks = new HashMap<>();

    public synchronized <T> T d(String tag, Class<T> type) {
        return type.cast(callbacks.get(tag));
    }

    public synchronized void put(String tag, Object callback) {
        callbacks.put(tag, callback);
    }
}
