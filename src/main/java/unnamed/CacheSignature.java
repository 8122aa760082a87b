/*
 * Marker interface with no methods; it only types a cache key input.
 */
package unnamed;

public interface CacheSignature {}
