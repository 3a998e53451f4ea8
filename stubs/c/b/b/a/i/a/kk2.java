// Stand-in for Google Mobile Ads: the ad service.
package c.b.b.a.i.a;

import android.os.RemoteException;

public class kk2 {
    public boolean loaded;

    public boolean N() throws RemoteException {
        return loaded;
    }

    // The blank ad loads at once, so no load is ever in progress.
    public boolean v() throws RemoteException {
        return false;
    }
}
