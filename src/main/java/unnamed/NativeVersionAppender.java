/*
 * Singleton writer that puts native_version 0 into the target, which must be a Bundle or the cast
 * fails.
 */
package unnamed;

import android.os.Bundle;

public final class NativeVersionAppender implements BundleWriter {
  public static final BundleWriter INSTANCE = new NativeVersionAppender();
  
  @Override
  public final void apply(Object target) {
    ((Bundle)target).putInt("native_version", 0);
  }
}
