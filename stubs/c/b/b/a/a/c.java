// Stand-in for Google Mobile Ads: the ad listener base class.
package c.b.b.a.a;

public abstract class c {
    // The ad has closed.
    public void a() {
    }
}
