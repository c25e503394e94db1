package com.bralefen.sdk.liveinteract.gift.listener;

public interface GiftListener {
    /**
     * A big gift effect stopped before its end.
     */
    void onBigGiftPause();
}
