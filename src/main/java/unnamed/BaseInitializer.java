/*
 * Module base that reports itself as the default and does nothing in onInit, so subclasses
 * override only what they need.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseInitializer extends LibraryModule implements OptionsApplier {
  public boolean isDefault() {
    return true;
  }
  
  @Override
  public void onInit(@NonNull Context context, @NonNull ImageLoaderBuilder builder) {}
}
