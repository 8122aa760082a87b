/*
 * Holds the editor screen and, when run, unlocks its zoom and shows the saved message.
 */
package unnamed;

import com.soldenia.wowcamera.R;
import com.soldenia.wowcamera.activity.ImageEditActivity;

/**
 * Runs on the main thread after the editor saved its image: frees the zoom and says so.
 */
public class ImageSavedRunnable implements Runnable {
    public final ImageEditActivity activity;

    public ImageSavedRunnable(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockZoom(false);
        // Takes a string resource id rather than an already built string.
        AppToast.show(R.string.msg_image_saved);
    }
}
