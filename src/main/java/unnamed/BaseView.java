/*
 * Screen contract that helpers such as BackClickListener use to reach the activity.
 */
package unnamed;

import android.content.Context;

/**
 * What the screens offer to their helpers: their context, and closing.
 */
public interface BaseView {
    Context getActivityContext();

    void closeActivity();
}
