// Stand-in for the Google Mobile Ads SDK signal generator interface (ISignalGenerator).
package unnamed;

import android.os.IInterface;

public interface SignalGenerator extends IInterface {}
