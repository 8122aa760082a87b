/*
 * Holds the GIF maker screen and, when run, closes its loading state and shows the saved-to
 * message.
 */
package unnamed;

import com.soldenia.wowcamera.activity.GifMakerActivity;

/**
 * Runs on the main thread once the GIF is written: hides the loading and says where it went.
 */
public class GifSavedRunnable implements Runnable {
    public final GifMakerActivity activity;

    public GifSavedRunnable(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // The gallery folder path is the message's format argument.
        AppToast.show(activity.getString(R.string.msg_gif_saved, activity.galleryDir));
    }
}
