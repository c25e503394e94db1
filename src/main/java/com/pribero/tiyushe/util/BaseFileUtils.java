/*
 * Builds the path of an images folder inside the app's cache directory and creates that folder;
 * mkdirs leaves an existing folder unchanged.
 */
package com.pribero.tiyushe.util;

import android.content.Context;

import java.io.File;

public class BaseFileUtils {

    public static String getImageCachePath(Context context) {
        return new File(context.getCacheDir(), "images").getAbsolutePath();
    }

    public static void createImageCacheFolder(Context context) {
        new File(getImageCachePath(context)).mkdirs();
    }
}
