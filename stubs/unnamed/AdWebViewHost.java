// Stand-in for the Google Mobile Ads SDK's ad web view host interface.
package unnamed;

import android.content.Context;

public interface AdWebViewHost {
    Context getHostContext();
}
