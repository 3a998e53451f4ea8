// Stand-in for Google Play services tasks: a complete listener.
package c.b.b.a.l;

public interface b_2<T> {
    void a(e<T> task);
}
