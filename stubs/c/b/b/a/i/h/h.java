// Stand-in for Google Play Games: the leaderboards client.
package c.b.b.a.i.h;

public class h extends d_2 {
    // The best score submitted so far.
    public static long g;

    public void f(String leaderboardId, long score) {
        synchronized (h.class) {
            if (score > g) {
                g = score;
            }
        }
    }
}
