package com.bralefen.sdk.hjbase.network;

/**
 * Why a request failed: errno and the message the user is shown.
 */
public class ExceptionBean {
    public final int errno;
    public final String errmsg;

    public ExceptionBean(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return errmsg;
    }
}
