/*
 * Finishes every tracked activity, looping over a copy so that removals from the shared list
 * during the loop cannot disturb it.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Ends the app by finishing every activity that ActivityCallbacks tracks.
 */
public class AppExit {
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ActivityCallbacks.activities)) {
            activity.finish();
        }
    }
}
