package unnamed;

import android.app.Application;

public class LifecycleRegistrar {
    static {
        LifecycleRegistrar.class.getCanonicalName();
        Boolean.valueOf(false);
    }

    /**
     * Each call registers a new callbacks instance. Calling it twice registers it twice.
     */
    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}
