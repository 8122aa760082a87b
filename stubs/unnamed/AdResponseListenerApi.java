// Stand-in for the Google Mobile Ads SDK ad response listener interface (IAdResponseListener).
package unnamed;

import android.os.IInterface;

public interface AdResponseListenerApi extends IInterface {}
