/*
 * Wraps Glide for the screens and loads the device's images for the album picker. load fills
 * imageMap on a new background thread, reading MediaStore rows newest-modified first. Each row
 * goes into the all-images list and into the list of its parent folder's name, and
 * Callback.onLoaded fires when reading ends. The map is written on that thread, so readers should
 * wait for the callback before using getImageMap.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.soldenia.wowcamera.model.MediaItem;
import com.soldenia.wowcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Image loading for the screens (Glide), and the album picker's loader of the device's images,
 * grouped by folder after an "all images" group.
 */
public class ImageLoader {
    public Thread thread;
    /**
     * Insertion-ordered, so the all-images group comes first and folders follow in the order their
     * newest image was met.
     */
    public final Map<String, List<MediaItem>> imageMap = new LinkedHashMap<>();

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public Map<String, List<MediaItem>> getImageMap() {
        return imageMap;
    }

    /**
     * Reads MediaStore's images, newest first, on this loader's thread, then calls back there.
     */
    public void load(Activity activity, Callback callback) {
        // The thread is kept in the field, and the read loop stops early if this thread is
        // interrupted.
        thread = new Thread(() -> {
            List<MediaItem> all = new ArrayList<>();
            // Put in before any folder so it is always the map's first key.
            imageMap.put(activity.getString(R.string.allimagecollection), all);
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                // A null cursor or an interrupt ends reading, but the callback below still runs
                // with whatever was collected.
                while (cursor != null && cursor.moveToNext() && !Thread.currentThread().isInterrupted()) {
                    // Column indexes follow the columns array: 0 path, 1 name, 2 size, 3 width, 4
                    // height, 5 added, 6 modified.
                    String path = cursor.getString(0);
                    MediaItem item = new MediaItem(cursor.getString(1), path, cursor.getLong(2), cursor.getInt(3),
                            cursor.getInt(4), cursor.getLong(5), cursor.getLong(6), path);
                    all.add(item);
                    // Groups by the folder's name alone, so two folders with the same name in
                    // different places share one group.
                    String folder = new File(path).getParentFile().getName();
                    if (!imageMap.containsKey(folder)) {
                        imageMap.put(folder, new ArrayList<>());
                    }
                    imageMap.get(folder).add(item);
                }
            }
            // Called on the loader thread, so a callback that touches views must switch to the
            // main thread itself.
            callback.onLoaded();
        });
        thread.start();
    }

    public interface Callback {
        void onLoaded();
    }
}
