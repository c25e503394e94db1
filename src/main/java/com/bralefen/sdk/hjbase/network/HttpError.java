package com.bralefen.sdk.hjbase.network;

/**
 * A refused or failed request: the server's code ("-1" when the network failed) and message.
 */
public class HttpError {
    public final String code;
    public final String message;

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
