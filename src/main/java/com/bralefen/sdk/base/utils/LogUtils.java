/*
 * Writes debug-only log lines. When AppConfig.DEBUG is false, both methods return without logging
 * or printing anything.
 */
package com.bralefen.sdk.base.utils;

import android.util.Log;

import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Debug log; the parts of a message are joined with spaces.
 */
public class LogUtils {

    public static void d(String tag, Object... parts) {
        if (!AppConfig.DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Every part is followed by a space, and trim then drops the last one. A null part
            // prints as "null".
            sb.append(part).append(' ');
        }
        Log.d(tag, sb.toString().trim());
    }

    public static void printStackTrace(Throwable e) {
        if (AppConfig.DEBUG) {
            e.printStackTrace();
        }
    }
}
