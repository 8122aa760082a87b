/*
 * Reads the display's width and converts dp to pixels with the system-wide display metrics.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Screen sizes in pixels, from the system's display metrics.
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        // System resources give the whole display's metrics, not the current window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int dp(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.625 is 7.875, plus
        // 0.5, so 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
