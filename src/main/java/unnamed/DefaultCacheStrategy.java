/*
 * Cache policy that stores raw data only when it is remote, and decoded resources only when they
 * are transformed and either local or read from the data cache under an alternate key.
 */
package unnamed;

/** Caches remote data, and transformed resources of local data. */
public final class DefaultCacheStrategy extends CacheStrategy {
    @Override
    public boolean isDataCacheable(DataOrigin origin) {
        return origin == DataOrigin.REMOTE;
    }

    @Override
    public boolean isResourceCacheable(boolean alternateKey, DataOrigin origin, EncodeMode mode) {
        // e.g. LOCAL with TRANSFORMED is cached, but LOCAL with SOURCE is not.
        return ((alternateKey && origin == DataOrigin.DATA_DISK_CACHE) || origin == DataOrigin.LOCAL)
                && mode == EncodeMode.TRANSFORMED;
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
