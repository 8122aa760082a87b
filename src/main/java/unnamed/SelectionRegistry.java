/*
 * Process-wide list of selected media items. Clearing resets each item's selected flag before
 * emptying the list, so the flags and the list stay in step.
 */
package unnamed;

import com.soldenia.wowcamera.model.MediaItem;

import java.util.ArrayList;

public class SelectionRegistry {
    public static ArrayList<MediaItem> selected = new ArrayList<>();

    public static void clearSelection() {
        for (MediaItem media : selected) {
            media.selected = false;
        }
        selected.clear();
    }

    public static int getSelectedCount() {
        return selected.size();
    }
}
