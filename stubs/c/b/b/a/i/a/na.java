// Stand-in for Google Mobile Ads: the adapter creator.
package c.b.b.a.i.a;

public class na {
}
