package app.core;

import android.app.Activity;

import app.game.SceneRenderer;

import c.b.b.a.a.c;
import c.b.b.a.a.e;

import fennenia.breakout.MainActivity;

/**
 * Listens to the interstitial ad that MainActivity registers it with.
 */
public class InterstitialListener extends c {

    public Activity activity;

    public InterstitialListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The ad has closed: the screen that showInterstitialAd saved in nextScreen comes back, and
     * the next ad is requested.
     */
    @Override
    public void a() {
        SceneRenderer.screen = SceneRenderer.nextScreen;
        MainActivity.interstitialAd.a(new e(new e.a_2()));
    }
}
