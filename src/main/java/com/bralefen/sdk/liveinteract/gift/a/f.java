package com.bralefen.sdk.liveinteract.gift.a;

/**
 * Told when a waiting dialog goes away.
 */
public interface f {
    void onCancel();
}
