/*
 * Loads a TaskInfo asynchronously by wrapping this provider in a TaskCallable and submitting it to
 * the scheduler.
 */
package unnamed;

import android.content.Context;

public final class TaskProvider implements AsyncSource<TaskInfo> {
  public TaskFactory factory;
  
  public TaskScheduler scheduler;
  
  public Context context;
  
  public TaskProvider(TaskFactory factory, TaskScheduler scheduler, Context context) {
    this.factory = factory;
    this.scheduler = scheduler;
    this.context = context;
  }
  
  @Override
  public final PendingResult<TaskInfo> load() {
    TaskCallable callable = new TaskCallable(this);
    // The scheduler must be an ExecutorScheduler, or the cast fails.
    return ((ExecutorScheduler)scheduler).submit(callable);
  }
}
