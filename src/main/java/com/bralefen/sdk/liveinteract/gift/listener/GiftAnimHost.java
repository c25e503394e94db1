package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * The view an effect plays for; told when the effect is over.
 */
public interface GiftAnimHost {
    void onAnimFinished();
}
