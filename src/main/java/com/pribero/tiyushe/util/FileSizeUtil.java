package com.pribero.tiyushe.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders.
 */
public class FileSizeUtil {

    /**
     * Size in bytes of the file, or of everything under the folder, at path. A missing path gives 0.
     */
    public static long getAutoFileOrFilesSizeForLong(String filePath) {
        if (filePath == null) {
            return 0;
        }
        return getSize(new File(filePath));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    /**
     * Byte count as text in B, KB, MB or GB (1024 steps), two decimals above bytes, e.g.
     * 1536 → "1.50KB".
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1024L * 1024) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1024L * 1024 * 1024) {
            return df.format((double) fileS / (1024L * 1024)) + "MB";
        } else {
            return df.format((double) fileS / (1024L * 1024 * 1024)) + "GB";
        }
    }
}
