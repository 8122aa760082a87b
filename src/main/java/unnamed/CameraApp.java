/*
 * Application startup: stores itself as the toast context and passes itself to LifecycleRegistrar
 * before any activity starts.
 */
package unnamed;

import android.app.Application;

/**
 * The app's Application: toasts use its context, and its activities are tracked for AppExit.
 */
public class CameraApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppToast.context = this;
        LifecycleRegistrar.register(this);
    }
}
