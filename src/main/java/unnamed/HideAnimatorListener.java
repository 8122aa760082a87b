/*
 * Listens to the picker panel's closing animation and removes the panel from view once the
 * animation has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soldenia.wowcamera.acoak.ImagePickerActivity;

/**
 * Hides the picker's folder panel once its closing animation ends.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ImagePickerActivity activity;

    public HideAnimatorListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, not INVISIBLE, so the hidden panel no longer takes any layout space.
        ImagePickerActivity.getBottomPanel(activity).setVisibility(View.GONE);
    }
}
