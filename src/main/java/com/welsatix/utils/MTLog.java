/*
 * Forwards error and info messages, with their tags, to the Android log.
 */
package com.welsatix.utils;

import android.util.Log;

public class MTLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
