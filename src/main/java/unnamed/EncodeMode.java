/*
 * Encoding choice passed to cache strategies; DefaultCacheStrategy caches resources only for
 * TRANSFORMED.
 */
package unnamed;

public enum EncodeMode {
    SOURCE, TRANSFORMED, NONE
}
