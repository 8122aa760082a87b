/*
 * Cache rules that store decoded resources but never source data, and decode only from cached
 * resources.
 */
package unnamed;

/** Caches only decoded resources. */
public final class ResourceCacheStrategy extends CacheStrategy {
    @Override
    public boolean isDataCacheable(DataOrigin origin) {
        return false;
    }

    @Override
    public boolean isResourceCacheable(boolean alternateKey, DataOrigin origin, EncodeMode mode) {
        // A resource already served from the resource disk cache or memory is not stored again.
        return origin != DataOrigin.RESOURCE_DISK_CACHE && origin != DataOrigin.MEMORY_CACHE;
    }

    @Override
    public boolean decodeCachedResource() {
        return true;
    }

    @Override
    public boolean decodeCachedData() {
        return false;
    }
}
