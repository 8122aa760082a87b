/*
 * Runnable that hands one entry to its owning processor when the owner's state mode is 2, and
 * calls onComplete if the processor accepts it. It then completes the owner's queue with null
 * whether or not the entry was handled.
 */
package unnamed;

public class ProcessTask implements Runnable {
    public final Entry item;
    public final Processor owner;

    public ProcessTask(Processor owner, Entry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        if (owner.state.mode == 2) {
            if (owner.accept(Processor.getTag(owner), item)) {
                owner.onComplete();
            }
        }
        owner.queue.complete(null);
    }
}
