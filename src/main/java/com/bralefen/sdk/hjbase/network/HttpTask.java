package com.bralefen.sdk.hjbase.network;

/**
 * A request on its way; once cancelled its reply is dropped.
 */
public class HttpTask {
    volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
