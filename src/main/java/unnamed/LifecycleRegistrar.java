/*
 * Registers a new ActivityCallbacks instance on the application, and each call adds another one.
 */
package unnamed;

import android.app.Application;

public class LifecycleRegistrar {
    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}
