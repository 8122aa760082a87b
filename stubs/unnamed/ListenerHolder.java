// Stand-in for the Google Mobile Ads SDK's listener-with-executor pair.
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerHolder<T> {
    public final T listener;
    public final Executor executor;

    public ListenerHolder(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
