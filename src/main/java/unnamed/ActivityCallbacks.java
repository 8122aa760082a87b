/*
 * Keeps a static list of every activity from its creation to its destruction, once the Application
 * registers these callbacks; AppExit finishes what the list holds. The other lifecycle steps do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities, so that AppExit can finish them all.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * An activity stays in the list after finish until onActivityDestroyed removes it.
     */
    public static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
