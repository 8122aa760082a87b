// Stand-in for the Google Mobile Ads SDK's listener set base class.
package unnamed;

import java.util.Set;
import java.util.function.Consumer;

public class ListenerSet<T> {
    public final Set<ListenerHolder<T>> listeners;

    public ListenerSet(Set<ListenerHolder<T>> listeners) {
        this.listeners = listeners;
    }

    /** Runs the call for each listener on that listener's executor. */
    public final synchronized void dispatch(Consumer<T> call) {
        for (ListenerHolder<T> holder : listeners) {
            holder.executor.execute(() -> call.accept(holder.listener));
        }
    }
}
