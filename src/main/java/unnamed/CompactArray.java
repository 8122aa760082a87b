/*
 * Fixed-capacity array in which removeAt only marks a slot DELETED. size compacts lazily, moving
 * live values down in their order and nulling the freed tail, so indexes shift whenever size runs
 * after a removal.
 */
package unnamed;

import java.util.Arrays;

/** An array whose removals leave garbage slots until it is compacted. */
public class CompactArray<T> {
    /**
     * A unique sentinel, so a stored null still counts as a live value.
     */
    public static final Object DELETED = new Object();
    public final Object[] values;
    public int count;
    public boolean hasGarbage;

    @SafeVarargs
    public CompactArray(T... values) {
        this.values = Arrays.copyOf(values, values.length, Object[].class);
        this.count = values.length;
    }

    public void removeAt(int index) {
        values[index] = DELETED;
        hasGarbage = true;
    }

    /** Moves the live values down over the garbage. */
    public void compact() {
        int live = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] != DELETED) {
                values[live++] = values[i];
            }
        }
        // e.g. values [a, X, b] with X deleted become [a, b, null], and count becomes 2.
        Arrays.fill(values, live, count, null);
        count = live;
        hasGarbage = false;
    }

    public int size() {
        if (hasGarbage) {
            compact();
        }
        return count;
    }
}
