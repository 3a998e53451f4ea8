/*
 * Drives a blink cycle for a label: visible for the first 0.8 time units, hidden until 1.5, then
 * restarted. E.g. steps of 0.5 are visible at 0.5, hidden at 1.0 and 1.5, and reset at 2.0.
 */
package app.game.ui;

import app.ui.text.TextLabel;

public class Timer {

    public double elapsed;
    public TextLabel text;
    public boolean visible;

    public Timer(TextLabel text) {
        this.text = text;
        visible = true;
        reset();
    }

    public void update(double delta) {
        elapsed += delta;
        if (elapsed > 1.5) {
            // Resetting to zero drops any overshoot past 1.5.
            reset();
        } else if (elapsed > 0.8f) {
            visible = false;
        }
    }

    public void reset() {
        visible = true;
        elapsed = 0.0;
    }
}
