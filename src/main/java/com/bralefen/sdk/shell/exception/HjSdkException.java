package com.bralefen.sdk.shell.exception;

/**
 * A call into the SDK that it can't carry out (e.g. without an activity).
 */
public class HjSdkException extends Exception {
    public HjSdkException(String message) {
        super(message);
    }
}
