/*
 * Immutable pair of a context and a settings file name, the two inputs ConfigLoader.load takes.
 */
package unnamed;

import android.content.Context;

public final class ConfigState {
    public final Context source;
    public final String settings;

    public ConfigState(Context source, String settings) {
        this.source = source;
        this.settings = settings;
    }
}
