/*
 * Short toasts through a static context that must be set before either show call; CameraApp sets
 * it in onCreate, and messageRes is a string resource id.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context, which the Application sets at start.
 */
public class AppToast {
    public static Context context;

    public static void show(CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
