package app;

import android.app.Activity;
import android.content.Intent;

/**
 * The menu's share button: a share chooser with a link to the game's store page.
 */
public class ShareAction implements Runnable {

    public Activity activity;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
