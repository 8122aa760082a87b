// Stand-in for the Google Mobile Ads SDK's system clock.
package unnamed;

import android.os.SystemClock;

public final class SystemTimeSource implements TimeSource {
    public long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }
}
