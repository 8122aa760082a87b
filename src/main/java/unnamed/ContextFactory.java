/*
 * Provider that builds a new ServiceContext on every get call from a context and a dependency
 * supplied by two injected factories.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements Provider {
    public final Factory<Context> contextProvider;
    public final Factory<Dependency> dependencyProvider;

    public ContextFactory(Factory<Context> contextProvider, Factory<Dependency> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // Both factories are queried on each call, and nothing is cached in this class.
        Context context = contextProvider.get();
        Dependency metadata = dependencyProvider.get();
        return new ServiceContext(context, metadata);
    }
}
