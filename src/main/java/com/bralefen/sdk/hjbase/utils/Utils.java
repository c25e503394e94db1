/*
 * Null-safe check that a list has at least one element.
 */
package com.bralefen.sdk.hjbase.utils;

import java.util.List;

public class Utils {
    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
