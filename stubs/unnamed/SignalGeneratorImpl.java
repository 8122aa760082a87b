// Stand-in for the Google Mobile Ads SDK's signal generator.
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzauu;

public class SignalGeneratorImpl extends SignalGeneratorStub {
    /** Hands the callback the request's signals as a query string. */
    public void generateSignals(SignalContext context, zzauu params, SignalCallback callback) throws RemoteException {
        // Sends only ad unit id and format, unlike the SDK.
        callback.onSuccess(new Uri.Builder()
                .appendQueryParameter("ad_unit_id", params.adUnitId)
                .appendQueryParameter("format", params.format)
                .build().getEncodedQuery());
    }
}
