/*
 * A FutureTask over a Callable, adding nothing beyond the superclass constructor.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PendingResult<T> extends FutureTask<T> {
    public PendingResult(Callable<T> callable) {
        super(callable);
    }
}
