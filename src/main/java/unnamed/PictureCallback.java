/*
 * Camera listener that saves the JPEG bytes of each taken picture to a new timestamped file on the
 * screen's executor. It then posts to the main thread either the editor start or an error toast,
 * and always clears the loading state.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.soldenia.wowcamera.activity.CaptureActivity;
import com.soldenia.wowcamera.activity.ImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a taken picture as a new JPEG in the screen's gallery folder and opens the editor on it.
 */
public class PictureCallback extends CameraListener {
    public final CaptureActivity activity;

    public PictureCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(@NonNull PictureResult result) {
        // The write runs on the screen's executor; the editor opens on the main thread after it.
        activity.captureTask = activity.executor.submit(() -> {
            // Parts are joined without separators, so galleryDir must end with a path separator
            // for the file to land inside that folder.
            File file = AppUtil.createFile(activity.galleryDir + activity.getString(R.string.app_name)
                    + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(result.getData());
                // Posted only after the bytes are written; a failed write skips it and goes to the
                // catch.
                activity.getMainHandler().post(() -> ImageEditActivity.start(activity, file.getPath()));
            } catch (IOException e) {
                activity.getMainHandler().post(() -> AppToast.show(R.string.capture_error));
            } finally {
                // Runs after success or failure alike, on the executor thread, not the main
                // thread.
                activity.hideLoading();
            }
        });
    }
}
