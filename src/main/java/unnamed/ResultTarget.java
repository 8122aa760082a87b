/*
 * A Glide target that shows a loaded bitmap in the editor's preview view and clears the view when
 * Glide clears the load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldenia.wowcamera.activity.ImageEditActivity;

/**
 * Shows the image picked in the album behind the photo.
 */
public class ResultTarget extends CustomTarget<Bitmap> {
    public final ImageEditActivity activity;

    public ResultTarget(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Made visible first, so a preview that was hidden appears along with its bitmap.
        activity.previewView.setVisibility(View.VISIBLE);
        activity.previewView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide may reuse the bitmap after a clear, so the view drops it. A null placeholder
        // leaves the view empty but still visible.
        activity.previewView.setImageDrawable(placeholder);
    }
}
