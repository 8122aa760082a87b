package unnamed;

import android.content.Context;

/**
 * Holds a context and a dependency, both fixed when it is made.
 */
public final class ServiceContext {
    public final Context context;
    public final Dependency dependency;

    public ServiceContext(Context context, Dependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
