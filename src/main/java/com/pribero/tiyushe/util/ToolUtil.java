package com.pribero.tiyushe.util;

import android.os.SystemClock;

public class ToolUtil {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /**
     * True for a tap that comes within half a second of the one before, which callers drop.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
