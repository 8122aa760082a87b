package unnamed;

/**
 * Declares an enabled flag, a current long value, and a mapping from one delta to another.
 */
public interface Measurement {
    boolean isEnabled();

    long getDelta(long delta);

    long getValue();
}
