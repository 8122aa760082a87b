/*
 * Singleton provider that always returns the constant string interstitial after the null check
 * required for non-nullable provides methods.
 */
package unnamed;

public final class InterstitialTypeProvider implements InstanceProvider {
  public static final InterstitialTypeProvider INSTANCE = new InterstitialTypeProvider();
  
  @Override
  public final Object get() {
    CommonUtils.checkNotNull("interstitial", "Cannot return null from a non-@Nullable @Provides method");
    return "interstitial";
  }
}
