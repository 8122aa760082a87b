/*
 * Binder stub that decodes incoming calls for the signal generator interface. Transaction code 1
 * reads a context binder, a typed parameters parcelable and an optional callback binder, passes
 * them to generateSignals, and writes an empty success reply. Any other code returns false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzauu;

public abstract class SignalGeneratorStub extends BinderStub implements SignalGenerator {
    public SignalGeneratorStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The values are read in the order the caller wrote them: context, then parameters,
            // then callback.
            SignalContext context = SignalContext.Stub.asInterface(data.readStrongBinder());
            zzauu params = ParcelUtils.readTypedParcelable(data, zzauu.CREATOR);
            IBinder binder = data.readStrongBinder();
            SignalCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
                // When the callback lives in this process, the local object is used directly;
                // otherwise the binder is wrapped in a proxy. A null binder gives a null callback.
                callback = iface instanceof SignalCallback ? (SignalCallback) iface : new SignalCallbackProxy(binder);
            }
            ((SignalGeneratorImpl) this).generateSignals(context, params, callback);
            // This instance must be a SignalGeneratorImpl, or the cast on the line above throws
            // ClassCastException before any reply is written.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
