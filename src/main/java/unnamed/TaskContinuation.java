/*
 * Callback that receives a completed task and may return a value or throw.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TaskContinuation {
    Object then(@NonNull CompletedTask task) throws Exception;
}
