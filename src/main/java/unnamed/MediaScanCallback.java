/*
 * Receives the media scanner's completion callback and logs the scanned path and the uri it was
 * given.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Notes the end of a media scan the screen asked for.
 */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Stored but not read by this class.
     */
    public final Object owner;

    public MediaScanCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The uri is null when the scan did not succeed.
        Log.d("MediaScan", path + " -> " + uri);
    }
}
