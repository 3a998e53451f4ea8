// Stand-in for Google Mobile Ads: the fallback initialization listener.
package c.b.b.a.i.a;

public class jm2 {
    public jm2(im2 settings) {
    }
}
