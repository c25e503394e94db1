/*
 * Writes to logcat under the app's tag or a given tag; the "" + prefix turns a null message into
 * the text "null".
 */
package com.pribero.tiyushe.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "tiyushe";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }
}
