/*
 * Holds a named group of media items and uses the first item's key as the group's cover path.
 */
package unnamed;

import com.soldenia.wowcamera.model.MediaItem;

import java.util.ArrayList;

public class BeanSelection {
    public boolean visible;
    public ArrayList<MediaItem> beans;
    public String caption;
    public int count;
    public String tag;
    public boolean enabled;
    public String coverPath;
    public float ratio;
    public short code;
    public String name;

    public BeanSelection(String name, ArrayList<MediaItem> beans) {
        tag = "djFHcG";
        if (tag.equals("USXwA")) {
            tag = "xbFaqMnW";
        }
        enabled = false;
        boolean enabled = this.enabled;
        caption = "oGlyuzKA";
        if (caption.equals("FPNrB")) {
            caption = "YDjKUhB";
        }
        code = 1081;
        if (code > 26797) {
            code = 1919;
        }
        count = 22673;
        if (count < 6077) {
            count = 11886;
        }
        ratio = 13779;
        if (ratio > 23824) {
            ratio = 6529;
        }
        this.name = name;
        this.beans = beans;
        // The list must be non-null and non-empty, because the cover path is read from its first
        // element. An empty list throws IndexOutOfBoundsException here.
        this.coverPath = beans.get(0).key;
    }

    /**
     * Returns the same list reference the constructor received, so changes made by callers show up
     * in this selection.
     */
    public ArrayList<MediaItem> getBeans() {
        return this.beans;
    }
}
