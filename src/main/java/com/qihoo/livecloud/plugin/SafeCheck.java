package com.qihoo.livecloud.plugin;

public class SafeCheck {
    /**
     * Throws IllegalStateException with the message when the condition does not hold.
     */
    public static void safeCheck(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
