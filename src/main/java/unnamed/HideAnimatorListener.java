package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soldenia.wowcamera.acoak.UcvSssLlvActivity;

/**
 * Hides the picker's folder panel once its closing animation ends.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final UcvSssLlvActivity activity;

    public HideAnimatorListener(UcvSssLlvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UcvSssLlvActivity.getBottomPanel(activity).setVisibility(View.GONE);
    }
}
