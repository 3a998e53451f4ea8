// Stand-in for Google Mobile Ads: the ad service.
package c.b.b.a.i.a;

public class kk2 {
    public boolean loaded;

    public boolean N() {
        return loaded;
    }

    // The blank ad loads at once, so no load is ever in progress.
    public boolean v() {
        return false;
    }
}
