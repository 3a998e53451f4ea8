// Stand-in for Google Play Games: wraps a call for a games client.
package c.b.b.a.i.h;

import java.util.function.Function;

public class b_2<T> {
    final Function<d_2, T> call;

    private b_2(Function<d_2, T> call) {
        this.call = call;
    }

    public static <T> b_2<T> e(Function<d_2, T> call) {
        return new b_2<>(call);
    }
}
