/*
 * Reads every key and value of the named private SharedPreferences file into a map.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class ConfigLoader {
    /** All values of the named settings file. */
    public static Map<String, ?> load(Context source, String settings) {
        return source.getSharedPreferences(settings, Context.MODE_PRIVATE).getAll();
    }
}
