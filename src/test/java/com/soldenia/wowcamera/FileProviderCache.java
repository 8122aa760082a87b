/*
 * Empties FileProvider's private static root cache by reflection, so the next FileProvider lookup
 * finds no cached roots.
 */
package com.soldenia.wowcamera;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its roots in a static cache, while the host gives each test a new storage
 * folder: tests that share through it clear the cache first.
 */
public class FileProviderCache {
    public static void clear() throws Exception {
        // Throws NoSuchFieldException if the library's field is not named sCache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
