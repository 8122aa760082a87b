/*
 * A Provider subtype with no methods of its own.
 */
package unnamed;

public interface Factory<T> extends Provider<T> {}
