package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Steps of a gift banner's animations. By default the end of the multiplier animation counts as
 * its display time running out.
 */
public interface GiftAnimCallback {
    void onTimeout();

    void onAnimFinished();

    default void onAnimStart() {
    }

    default void onAnimEnd() {
        onTimeout();
    }
}
