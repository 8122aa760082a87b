/*
 * Static helpers: the full display height in pixels from the system resources, and file creation
 * that makes any missing parent folders first.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;
import java.io.IOException;

public class AppUtil {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Makes the file and its folders if they are missing, and returns it.
     */
    public static File createFile(String path) {
        File file = new File(path);
        // getParentFile is null for a bare file name, so path must name a folder.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // A failed create is only logged; the File is returned either way.
            e.printStackTrace();
        }
        return file;
    }
}
