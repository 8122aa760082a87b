/*
 * Sorts files by last-modified time, newest first; files whose time reads as 0 sort last.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first, by their last modified time.
 */
public class FileComparator implements Comparator<File> {
    public FileComparator(Context context) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
