package com.welsatix.utils;

public class MTValidateUtils {
    /**
     * True when value lies in the integer range from start to end, both included.
     */
    public static boolean isIRegionL(int value, int start, int end) {
        return value >= start && value <= end;
    }
}
