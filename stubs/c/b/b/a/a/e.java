// Stand-in for Google Mobile Ads: an ad request.
package c.b.b.a.a;

public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
