// Stand-in for the Google Mobile Ads SDK's signal callback interface (ISignalCallback).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignalCallback extends IInterface {
    void onSuccess(String signals) throws RemoteException;
}
