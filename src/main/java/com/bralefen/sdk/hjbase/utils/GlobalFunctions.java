package com.bralefen.sdk.hjbase.utils;

import android.graphics.Typeface;

public class GlobalFunctions {
    /**
     * Number of heart colours; a user keeps one colour per room.
     */
    public static final int HEART_TYPES = 6;

    public static int getHeartType(String uid, String roomId) {
        return Math.abs((uid + "@" + roomId).hashCode() % HEART_TYPES);
    }

    /**
     * Line breaks become spaces. Null stays null.
     */
    public static String removeReturnChar(String text) {
        return text == null ? null : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Face of level numbers and counters.
     */
    public static Typeface getGlobalLevelNumber() {
        return Typeface.DEFAULT_BOLD;
    }
}
