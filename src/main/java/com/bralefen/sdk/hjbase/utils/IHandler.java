/*
 * Receiver that WeakHandler forwards main-thread messages to while the receiver is still
 * reachable.
 */
package com.bralefen.sdk.hjbase.utils;

import android.os.Message;

public interface IHandler {
    void handleMessage(Message msg);
}
