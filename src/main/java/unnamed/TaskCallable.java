/*
 * Runs a TaskFactory as a Callable. Each call passes the provider's context to the provider's
 * factory, reading both at call time.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<TaskInfo> {
    public final TaskProvider provider;

    public TaskCallable(TaskProvider provider) {
        this.provider = provider;
    }

    @Override
    public TaskInfo call() {
        return provider.factory.create(provider.context);
    }
}
