package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The exit panel's "Rate app": opens the store page of the package.
 */
public class RateAction implements Runnable {

    public String packageName;
    public Activity activity;

    public RateAction(String packageName, Activity activity) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
