// Stand-in for Google Play services tasks: a success listener.
package c.b.b.a.l;

public interface c_2<T> {
    void a(T result);
}
