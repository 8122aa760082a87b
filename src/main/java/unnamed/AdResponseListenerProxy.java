/*
 * Wraps an IBinder for the ad response listener interface by handing it and that interface's
 * descriptor to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class AdResponseListenerProxy extends RemoteProxy implements AdResponseListenerApi {
  public AdResponseListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.request.IAdResponseListener");
  }
}
