// Stand-in for Google Play services: the API client, which runs calls at once.
package c.b.b.a.d.l;

public class d_2 {
    public <R> c.b.b.a.d.l.n.d_2<R> a(c.b.b.a.d.l.n.d_2<R> call) {
        call.run();
        return call;
    }
}
