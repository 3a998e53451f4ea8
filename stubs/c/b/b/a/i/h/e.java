// Stand-in for Google Play Games: the call that sets the view for popups.
package c.b.b.a.i.h;

import android.view.View;

import java.util.function.Function;

public class e implements Function<d_2, Void> {
    private final View view;

    public e(View view) {
        this.view = view;
    }

    @Override public Void apply(d_2 client) {
        client.popupView = view;
        return null;
    }
}
