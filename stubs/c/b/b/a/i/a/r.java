// Stand-in for Google Mobile Ads: a flag holding a value.
package c.b.b.a.i.a;

public class r<T> {
    public final T value;

    public r(T value) {
        this.value = value;
    }
}
