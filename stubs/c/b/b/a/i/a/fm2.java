// Stand-in for Google Mobile Ads: the interstitial ad manager.
package c.b.b.a.i.a;

public class fm2 {
    public final kk2 e = new kk2();
}
