package com.bralefen.sdk.liveinteract.gift.a;

/**
 * Told when the user cancels a waiting dialog.
 */
public interface CancelListener {
    void onCancel();
}
