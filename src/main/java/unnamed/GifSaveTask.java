/*
 * Builds a GIF from a snapshot of the GIF maker's picked images. The constructor copies the image
 * list and reads the frame delay when the task is made, so edits to the grid during a save don't
 * change it. run decodes each image with a shrink factor and drops any that fail to decode. It
 * then hands the frames, the delay and a new timestamped file to GifMakerActivity.saveGif.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soldenia.wowcamera.activity.GifMakerActivity;
import com.soldenia.wowcamera.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the picked images and writes them as a new GIF into the app's folder, off the main
 * thread.
 */
public class GifSaveTask implements Runnable {
    /** The longest side a frame keeps; larger images are decoded at a power-of-two fraction. */
    public static final int MAX_SIDE = 720;

    public final GifMakerActivity activity;
    public final List<MediaItem> images;
    public final int delay;

    /** Made on the main thread, so the list and the speed are read there. */
    public GifSaveTask(GifMakerActivity activity) {
        this.activity = activity;
        this.images = new ArrayList<>(GifMakerActivity.getImages(activity));
        this.delay = GifMakerActivity.computeDelay(activity);
    }

    @Override
    public void run() {
        // All frames together may take a quarter of the heap, at 4 bytes a pixel.
        long maxPixels = Runtime.getRuntime().maxMemory() / 16 / Math.max(1, images.size());
        List<Bitmap> bitmaps = new ArrayList<>();
        for (MediaItem item : images) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            int sample = 1;
            // Doubles the sample until both limits hold: a 4000x3000 photo goes 1, 2, 4, 8 and
            // ends at 500x375. An unreadable file leaves negative bounds, so the loop stops at 1
            // and the decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE
                    || (long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        File dir = new File(activity.galleryDir);
        dir.mkdirs();
        File file = new File(dir, "GIF_" + System.currentTimeMillis() + activity.getString(R.string.str_file_suffix_gif));
        // Only a false result hides the loading here; on true the loading is left as it is.
        if (!GifMakerActivity.saveGif(activity, file, delay, bitmaps)) {
            activity.hideLoading();
        }
    }
}
