/*
 * Keeps named resources in a map. clearAll releases each value and then empties the map.
 */
package unnamed;

import java.util.HashMap;

public class ResourceRegistry {
    public final HashMap<String, Resource> entries = new HashMap<>();

    public final void clearAll() {
        for (Resource res : entries.values()) {
            res.release();
        }
        entries.clear();
    }
}
