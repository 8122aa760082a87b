// Stand-in for the Google Mobile Ads SDK's object wrapper interface (IObjectWrapper) the signal generator gets.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface SignalContext extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class Stub {
        /** The local interface when the binder is in this process, else a proxy. */
        public static SignalContext asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SignalContext ? (SignalContext) local : new Proxy(binder);
        }
    }

    final class Proxy extends RemoteProxy implements SignalContext {
        public Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
