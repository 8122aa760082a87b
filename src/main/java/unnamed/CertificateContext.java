/*
 * Stores the application context process-wide, once. Any later call only logs a warning. A null
 * argument leaves the field unset, so a later call can still initialize it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class CertificateContext {
    public static Context appContext;

    public static synchronized void initialize(Context ctx) {
        if (appContext == null) {
            if (ctx != null) {
                appContext = ctx.getApplicationContext();
            }
        } else {
            Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
        }
    }
}
