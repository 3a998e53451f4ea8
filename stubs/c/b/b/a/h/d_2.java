// Stand-in for Google Play Games: the games client.
package c.b.b.a.h;

public class d_2 extends c.b.b.a.i.h.d_2 {
}
