package com.bralefen.sdk.liveinteract.user;

/**
 * Taps on a profile card's gift button.
 */
public interface OnClickGiftListener {
}
