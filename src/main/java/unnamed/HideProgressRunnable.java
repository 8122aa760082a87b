/*
 * Looks up the screen's loading dialog and closes it only if it is showing.
 */
package unnamed;

/**
 * Dismisses the screen's loading dialog if it is up.
 */
public class HideProgressRunnable implements Runnable {
    public final BaseCameraActivity activity;

    public HideProgressRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingDialog dialog = BaseCameraActivity.getProgressDialog(activity);
        // The check makes a second run, or a run while no loading is shown, do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
