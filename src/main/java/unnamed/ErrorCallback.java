/*
 * Camera listener that acts only on camera errors: it hides the capture screen's loading dialog so
 * it does not stay up, then shows a short error toast. Every other camera event keeps
 * CameraListener's empty default.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.soldenia.wowcamera.activity.CaptureActivity;

/**
 * Takes the loading dialog down and tells the user when the camera fails.
 */
public class ErrorCallback extends CameraListener {
    public final CaptureActivity activity;

    public ErrorCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {
        activity.hideLoading();
        AppToast.show(R.string.capture_error);
    }
}
