/*
 * Builds a TaskInfo from an Android Context; TaskCallable invokes it.
 */
package unnamed;

import android.content.Context;

public interface TaskFactory {
    TaskInfo create(Context context);
}
