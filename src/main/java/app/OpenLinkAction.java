/*
 * Opens the stored address in whatever app handles a view intent, started from the stored activity
 * each time run is called.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The exit panel's "Privacy policy": opens the link.
 */
public class OpenLinkAction implements Runnable {

    public String url;
    public Activity activity;

    public OpenLinkAction(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
