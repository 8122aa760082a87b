/*
 * Measurement with a constant value: it reports itself as disabled, gives zero as the delta for
 * any input, and returns the value passed to the constructor.
 */
package unnamed;

public final class FixedValue implements Measurement {
    public final long value;

    public FixedValue(long value) {
        this.value = value;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final long getDelta(long delta) {
        return 0;
    }

    @Override
    public final long getValue() {
        return value;
    }
}
