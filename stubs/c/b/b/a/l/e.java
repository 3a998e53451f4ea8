// Stand-in for Google Play services tasks: a task.
package c.b.b.a.l;

public abstract class e<T> {
    public abstract T a();

    public abstract boolean b();
}
