// Stand-in for the Google Mobile Ads SDK native app-install ad interface (INativeAppInstallAd).
package unnamed;

import android.os.IInterface;

public interface AppInstallAdApi extends IInterface {}
