package unnamed;

/**
 * A marker interface with a type parameter and no methods.
 */
public interface ImageTransformation<T> {}
