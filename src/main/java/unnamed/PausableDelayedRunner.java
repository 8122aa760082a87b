/*
 * Runs one delayed task on a scheduled executor and lets it be paused and resumed without losing
 * the time left. schedule records the action and its absolute deadline from the time source. pause
 * cancels the pending future and stores the deadline minus now, and resume reschedules the same
 * action for that remainder. setActive maps true to resume and false to pause, and the constructor
 * registers the instance with zzq.zzbmd.zzbml.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PausableDelayedRunner implements Pausable {
    public final ScheduledExecutorService executor;
    public final TimeSource timeSource;
    public Runnable action = null;
    @Nullable
    public ScheduledFuture<?> pendingTask;
    /**
     * Milliseconds still owed when paused. A value of -1 or less means there is nothing to
     * reschedule on resume.
     */
    public long remainingDelay = -1;
    public long scheduledAt = -1;
    public boolean paused = false;

    public PausableDelayedRunner(ScheduledExecutorService executor, TimeSource timeSource) {
        this.executor = executor;
        this.timeSource = timeSource;
        zzq.zzbmd.zzbml.register(this);
    }

    @Override
    public final void setActive(boolean active) {
        if (active) {
            resume();
        } else {
            pause();
        }
    }

    @VisibleForTesting
    public final synchronized void pause() {
        if (!paused) {
            if (pendingTask != null && !pendingTask.isDone()) {
                pendingTask.cancel(true);
                // Example: the task is scheduled at 1000 ms with a 5000 ms delay, so the deadline
                // is 6000. A pause at 4000 stores 2000. The time source must be a
                // SystemTimeSource, or this cast throws ClassCastException.
                remainingDelay = scheduledAt - ((SystemTimeSource) timeSource).elapsedMillis();
            } else {
                // Nothing was pending, or the task already ran, so resume will not start anything.
                remainingDelay = -1;
            }
            paused = true;
        }
    }

    @VisibleForTesting
    public final synchronized void resume() {
        if (paused) {
            // Reschedules only a task that pause cancelled and that still had time left. The new
            // deadline is kept so a later pause works out the time left from it.
            if (remainingDelay > 0 && pendingTask != null && pendingTask.isCancelled()) {
                scheduledAt = ((SystemTimeSource) timeSource).elapsedMillis() + remainingDelay;
                pendingTask = executor.schedule(action, remainingDelay, TimeUnit.MILLISECONDS);
            }
            paused = false;
        }
    }

    public final synchronized void schedule(int delayMillis, Runnable task) {
        action = task;
        // The deadline is stored in the time source's elapsed milliseconds, so pause can subtract
        // the current reading from it.
        scheduledAt = ((SystemTimeSource) timeSource).elapsedMillis() + (long) delayMillis;
        pendingTask = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
