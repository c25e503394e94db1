/*
 * Maps a heart type to one of a fixed set of colours.
 */
package com.bralefen.sdk.liveinteract.ui;

/**
 * The colour of each heart type.
 */
public class HeartTypeHelper {
    private static final int[] COLORS = {0xFFFF5A7E, 0xFFFFB400, 0xFF35C5FF, 0xFF7ED321, 0xFFB36BFF, 0xFFFF7A2F};

    public static int fromType(int type) {
        // The type wraps around the table by its absolute value: with six colours, type 7 and type
        // -1 both give index 1.
        return COLORS[Math.abs(type) % COLORS.length];
    }
}
