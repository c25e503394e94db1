package com.pribero.tiyushe.util;

import java.io.File;

/**
 * Clears cached files.
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the directory; the directory itself stays. A missing path or a
     * plain file does nothing.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }
}
