/*
 * Cache rules that store source data on disk but never store decoded resources, and decode only
 * from cached data.
 */
package unnamed;

/** Caches only the original data. */
public final class OriginalCacheStrategy extends CacheStrategy {
    @Override
    public boolean isDataCacheable(DataOrigin origin) {
        // Data already served from the data disk cache or memory is not stored again, so each
        // fetched source is written once.
        return origin != DataOrigin.DATA_DISK_CACHE && origin != DataOrigin.MEMORY_CACHE;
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
        return true;
    }
}
