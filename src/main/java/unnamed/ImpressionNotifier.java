/*
 * Listener set that fires onAdImpression on its listeners at most once.
 */
package unnamed;

import java.util.Set;

public final class ImpressionNotifier extends ListenerSet<ImpressionListener> {
    public boolean notified = false;

    public ImpressionNotifier(Set<ListenerHolder<ImpressionListener>> listeners) {
        super(listeners);
    }

    /**
     * Synchronized so that two concurrent callers cannot both see notified as false and dispatch
     * twice. The flag is set only after dispatch returns.
     */
    public final synchronized void notifyImpressionOnce() {
        if (!notified) {
            dispatch(ImpressionListener::onAdImpression);
            notified = true;
        }
    }
}
