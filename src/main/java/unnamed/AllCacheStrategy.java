/*
 * Cache policy that stores only remote source data, and stores decoded resources from any origin
 * except the two caches it could have been read from.
 */
package unnamed;

/** Caches remote data and every decoded resource not already from a cache. */
public final class AllCacheStrategy extends CacheStrategy {
    @Override
    public boolean isDataCacheable(DataOrigin origin) {
        return origin == DataOrigin.REMOTE;
    }

    @Override
    public boolean isResourceCacheable(boolean alternateKey, DataOrigin origin, EncodeMode mode) {
        // alternateKey and mode play no part here, unlike in DefaultCacheStrategy.
        return origin != DataOrigin.RESOURCE_DISK_CACHE && origin != DataOrigin.MEMORY_CACHE;
    }

    @Override
    public boolean decodeCachedResource() {
        return true;
    }

    @Override
    public boolean decodeCachedData() {
        return true;
    }
}
