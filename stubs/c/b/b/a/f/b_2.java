// Stand-in for Google Play services: an object wrapper.
package c.b.b.a.f;

public class b_2<T> {
    private final T value;

    public b_2(T value) {
        this.value = value;
    }
}
