// Stand-in for Google Mobile Ads: reads the ads flags.
package c.b.b.a.i.a;

public class tj2 {
    public static final tj2 j = new tj2();

    public final Reader f = new Reader();

    public static class Reader {
        public <T> T a(r<T> flag) {
            return flag.value;
        }
    }
}
