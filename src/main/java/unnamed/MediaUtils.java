/*
 * Helpers for the editor's images. getTargetSize picks a decode size from the heap limit.
 * saveBitmap writes a JPEG and can hand it to the media scanner. shareFile exposes a file through
 * a FileProvider uri and opens the share chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.soldenia.wowcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Sizes, saves and shares the editor's images.
 */
public class MediaUtils {

    /**
     * The side of the largest square ARGB_8888 bitmap that takes at most an eighth of the heap,
     * and no more than 2048.
     */
    public static int getTargetSize() {
        // 4 bytes per pixel times side squared at most maxMemory/8 gives side at most
        // sqrt(maxMemory/32). With 256 MiB that is about 2896, capped to 2048; with 64 MiB it is
        // 1448.
        return (int) Math.min(2048, Math.sqrt(Runtime.getRuntime().maxMemory() / 32d));
    }

    /**
     * Writes the bitmap as a JPEG at path, making its folders; a gallery save is then handed to
     * the media scanner. A file that could not be written throws UncheckedIOException.
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean addToGallery) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e("MediaUtils", "cannot write " + path, e);
            // Rethrown unchecked, so callers need no throws clause but still see the failure.
            throw new UncheckedIOException(e);
        }
        // Runs only after the try block has closed the stream, so the scanner reads a complete
        // file.
        if (addToGallery) {
            // the application's context, which outlives the screen that saved
            MediaScannerConnection.scanFile(AppToast.context, new String[]{path}, new String[]{"image/jpeg"}, null);
        }
    }

    /** Sends the file through the system's share chooser, readable through the app's FileProvider. */
    public static void shareFile(Context context, File file) {
        // The authority is the package name followed by a string resource. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context,
            context.getPackageName() + context.getString(R.string.live_share_fileprovider), file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the uri without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
