/*
 * Cleans up when a bounds-change animation finishes. The snapshot drawable is taken out of the
 * parent group's overlay, and the target view's transition alpha is set back to the stored value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;

public class BoundsTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup parentGroup;
    public final BitmapDrawable snapshotDrawable;
    public final float alpha;
    public final View targetView;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel, so this cleanup runs whether the
        // animation completed or was cancelled.
        TransitionHelper.getOverlay(this.parentGroup).remove(this.snapshotDrawable);
        TransitionHelper.viewUtils.setTransitionAlpha(this.targetView, this.alpha);
    }

    public BoundsTransitionEndListener(ChangeBounds changeBounds, ViewGroup parentGroup, BitmapDrawable snapshotDrawable, View targetView, float alpha) {
        this.parentGroup = parentGroup;
        this.snapshotDrawable = snapshotDrawable;
        this.targetView = targetView;
        this.alpha = alpha;
    }
}
