package app;

import android.app.Activity;

import c.b.b.a.b.a.d.d.q;
import c.b.b.a.i.h.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import fennenia.breakout.MainActivity;

/**
 * Game-over handling that GameWorld hands to the UI thread: the score goes to the game's
 * leaderboard when the user is signed in.
 */
public class GameOverRunnable implements Runnable {

    public static final String LEADERBOARD_ID = "high_scores";

    public Activity activity;
    public int score;

    public GameOverRunnable(Activity activity, int score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void run() {
        if (MainActivity.isSignedIn(activity)) {
            q storage = q.b(activity);
            GoogleSignInAccount account;
            synchronized (storage) {
                account = storage.b;
            }
            ((h) c.b.b.a.h.c_2.b(activity, account)).f(LEADERBOARD_ID, score);
        }
    }
}
