package com.bralefen.sdk.hjbase.env;

public class AppConstants {
    /**
     * The "f" parameter: which client sends the request.
     */
    public static final String ES_FROM = "android";
}
