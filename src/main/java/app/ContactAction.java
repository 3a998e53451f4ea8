package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The exit panel's "Other games": opens the store's list of the developer's games.
 */
public class ContactAction implements Runnable {

    public String name;
    public Activity activity;

    public ContactAction(String name, Activity activity) {
        this.name = name;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Uri.encode(name))));
    }
}
