package unnamed;

/**
 * Reads one element by index from a source object and gives its size.
 */
public interface IndexedAccessor<S, V> {
    Object get(Object source, int index);

    int size(Object source);
}
