/*
 * Wraps each callable in a PendingResult, hands that to the executor to run, and returns it, so
 * callers wait on the result rather than on submit.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ExecutorScheduler implements TaskScheduler {
    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        this.executor = executor;
    }

    public <T> PendingResult<T> submit(Callable<T> callable) {
        PendingResult<T> result = new PendingResult<>(callable);
        executor.execute(result);
        return result;
    }
}
