// Stand-in for Google Play services tasks: a task source.
package c.b.b.a.l;

public class f<T> {
    public final r<T> a = new r<>();
}
