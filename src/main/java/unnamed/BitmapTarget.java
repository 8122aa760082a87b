/*
 * Glide target that hands each loaded bitmap to the editor's showBitmap, and when Glide clears the
 * load puts the placeholder into the zoom view instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldenia.wowcamera.activity.ImageEditActivity;

/**
 * Puts the loaded photo into the editor's zoom view.
 */
public class BitmapTarget extends CustomTarget<Bitmap> {
    public final ImageEditActivity activity;

    public BitmapTarget(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        activity.showBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The cleared bitmap must no longer be drawn, so it is replaced; a null placeholder leaves
        // the zoom view empty, since fit then returns early.
        activity.zoomView.setDrawable(placeholder);
    }
}
