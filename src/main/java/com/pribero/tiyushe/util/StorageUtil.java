package com.pribero.tiyushe.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the device's storage.
 */
public class StorageUtil {

    /**
     * Bytes free on external storage; 0 when it is not mounted.
     */
    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
