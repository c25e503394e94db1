package com.pribero.tiyushe.util;

public class Constants {
    /**
     * Server time (seconds) from the app-start reply, and the local time it arrived; 0 until then.
     */
    public static long Token_time = 0;
    public static long start_time = 0;

    public static final int RESULT_CODE = 1001;
}
