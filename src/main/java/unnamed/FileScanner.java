/*
 * Lists the gallery folder once, keeping files, sub-folders or both according to the two flags,
 * and hands the paths to MediaScannerConnection. Results arrive later and go to a
 * MediaScanCallback made for each start; release clears that field, so any results still to come
 * are dropped.
 */
package unnamed;

import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the media scanner to scan the app's folder: its files, its sub-folders, or both.
 * After release, the scan's results are no longer reported.
 */
public class FileScanner {
    public final BaseCameraActivity activity;
    public final boolean scanFiles;
    public final boolean scanFolders;
    public MediaScanCallback callback;

    public FileScanner(BaseCameraActivity activity, boolean scanFiles, boolean scanFolders) {
        this.activity = activity;
        this.scanFiles = scanFiles;
        this.scanFolders = scanFolders;
    }

    public void start() {
        // listFiles returns null when the folder is missing or unreadable, which leaves paths
        // empty.
        File[] files = new File(activity.galleryDir).listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // e.g. scanFiles true with scanFolders false keeps only plain files; folders are
                // never entered, only listed.
                if (file.isDirectory() ? scanFolders : scanFiles) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // The lambda reads the field on every result rather than capturing this callback, which is
        // what lets release stop delivery.
        callback = new MediaScanCallback(activity);
        MediaScannerConnection.scanFile(activity.getApplicationContext(), paths.toArray(new String[0]), null,
                (path, uri) -> {
                    if (callback != null) {
                        callback.onScanCompleted(path, uri);
                    }
                });
    }

    public void release() {
        callback = null;
    }
}
