/*
 * Thin helpers over View APIs: a static overlay lookup for a ViewGroup and, through the shared
 * viewUtils instance, setting a view's transition alpha.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public final class TransitionHelper {
    public static final TransitionHelper viewUtils = new TransitionHelper();

    public static ViewGroupOverlay getOverlay(ViewGroup group) {
        return group.getOverlay();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
