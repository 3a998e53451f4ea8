// Stand-in for Google Mobile Ads: the ads settings service; the blank ad needs no setup.
package c.b.b.a.i.a;

import android.os.RemoteException;

import c.b.b.a.f.b_2;

public class al2 {
    public void g6(na adapterCreator) throws RemoteException {
    }

    public void A0() throws RemoteException {
    }

    public void D6(String appId, b_2<?> listener) throws RemoteException {
    }
}
