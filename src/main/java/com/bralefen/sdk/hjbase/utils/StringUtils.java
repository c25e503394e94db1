/*
 * Resolves a string resource through the application context, so callers need no Context of their
 * own.
 */
package com.bralefen.sdk.hjbase.utils;

import com.qihoo.livecloud.plugin.AppConfig;

public class StringUtils {
    public static String getString(int resId) {
        return AppConfig.getAppContext().getString(resId);
    }
}
