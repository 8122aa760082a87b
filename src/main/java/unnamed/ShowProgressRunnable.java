/*
 * Shows the screen's loading dialog when run.
 */
package unnamed;

/**
 * Shows the screen's loading dialog, unless the screen is going away.
 */
public class ShowProgressRunnable implements Runnable {
    public final BaseCameraActivity activity;

    public ShowProgressRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Showing a dialog on a finishing activity can fail with a window error, so that case is
        // skipped.
        if (!activity.isFinishing()) {
            BaseCameraActivity.getProgressDialog(activity).show();
        }
    }
}
