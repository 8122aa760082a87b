/*
 * Cache policy that answers false to every question: nothing is written to either cache and
 * nothing cached is decoded, so every load goes back to its source.
 */
package unnamed;

/** Caches nothing and reads nothing from the cache. */
public final class DisabledCacheStrategy extends CacheStrategy {
    @Override
    public boolean isDataCacheable(DataOrigin origin) {
        return false;
    }

    @Override
    public boolean isResourceCacheable(boolean alternateKey, DataOrigin origin, EncodeMode mode) {
        return false;
    }

    @Override
    public boolean decodeCachedResource() {
        return false;
    }

    @Override
    public boolean decodeCachedData() {
        return false;
    }
}
