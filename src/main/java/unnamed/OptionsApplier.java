/*
 * One initialisation callback that receives a non-null context and builder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface OptionsApplier {
    void onInit(@NonNull Context context, @NonNull ImageLoaderBuilder builder);
}
