// Stand-in for Google Play Games: a games API client that runs calls at once.
package c.b.b.a.i.h;

import android.view.View;

import c.b.b.a.l.r;

public class d_2 {
    public View popupView;

    // kind is 0 for a read, 1 for a write; both run at once here.
    public <T> c.b.b.a.l.e<T> c(int kind, b_2<T> call) {
        r<T> task = new r<>();
        T result;
        try {
            result = call.call.apply(this);
        } catch (RuntimeException ex) {
            task.complete(null, ex);
            return task;
        }
        task.complete(result, null);
        return task;
    }
}
