package app.core;

import fennenia.breakout.MainActivity;

/**
 * Shows a message in the activity's shared toast. Passed to runOnUiThread.
 */
public class MessageRunnable implements Runnable {

    public String message;

    public MessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        MainActivity.toast.setText(message);
        MainActivity.toast.show();
    }
}
