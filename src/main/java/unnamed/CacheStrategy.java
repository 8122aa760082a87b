/*
 * Abstract cache policy that answers whether data or decoded resources may be cached and whether
 * cached data or resources may be decoded. The static block builds the shared DEFAULT, ORIGINAL
 * and DISABLED instances.
 */
package unnamed;

public abstract class CacheStrategy {
  public static final CacheStrategy DEFAULT;
  
  public static final CacheStrategy DISABLED;
  
  public static final CacheStrategy ORIGINAL;
  
  public abstract boolean decodeCachedResource();
  
  public abstract boolean isDataCacheable(DataOrigin origin);
  
  public abstract boolean isResourceCacheable(boolean alternateKey, DataOrigin origin, EncodeMode mode);
  
  public abstract boolean decodeCachedData();
  
  static {
    new AllCacheStrategy();
    DEFAULT = new DefaultCacheStrategy();
    ORIGINAL = new OriginalCacheStrategy();
    new ResourceCacheStrategy();
    DISABLED = new DisabledCacheStrategy();
  }
}
