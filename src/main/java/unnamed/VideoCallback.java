/*
 * When the camera library reports a recorded video, the listener makes sure the capture screen's
 * gallery folder exists and renames the file into it. It then hides the loading view and starts
 * the editor with the new path.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.VideoResult;
import com.soldenia.wowcamera.activity.CaptureActivity;
import com.soldenia.wowcamera.activity.ImageEditActivity;

import java.io.File;

/**
 * Moves a finished video into the screen's gallery folder as a new file and opens the editor on it.
 */
public class VideoCallback extends CameraListener {
    public final CaptureActivity activity;

    public VideoCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoTaken(@NonNull VideoResult result) {
        // mkdirs also creates any missing parent folders, because renaming into a folder that does
        // not exist would fail.
        new File(activity.galleryDir).mkdirs();
        // The name joins galleryDir, the app name and the current millisecond time, so videos that
        // finish in different milliseconds get different names.
        File file = new File(activity.galleryDir + activity.getString(R.string.app_name)
                + System.currentTimeMillis() + ".mp4");
        result.getFile().renameTo(file);
        activity.hideLoading();
        ImageEditActivity.start(activity, file.getPath());
    }
}
