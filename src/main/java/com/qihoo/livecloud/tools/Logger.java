/*
 * Passes debug messages to Android's Log under the given tag.
 */
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
