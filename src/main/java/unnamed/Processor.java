/*
 * Base for tagged handlers. Each has a mode holder and a future to complete, and subclasses decide
 * which entries they accept and what completion does.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/** Handles entries while its state's mode is 2; queue completes when a task is done. */
public abstract class Processor {
    public final State state = new State();
    public final CompletableFuture<Void> queue = new CompletableFuture<>();
    public final String tag;

    public Processor(String tag) {
        this.tag = tag;
    }

    public static String getTag(Processor processor) {
        return processor.tag;
    }

    /** Returns true when the entry was processed. */
    public abstract boolean accept(String tag, Entry item);

    public abstract void onComplete();

    public static class State {
        /**
         * A plain field with no synchronisation.
         */
        public int mode;
    }
}
