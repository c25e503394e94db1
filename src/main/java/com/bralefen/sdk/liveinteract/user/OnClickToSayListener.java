package com.bralefen.sdk.liveinteract.user;

/**
 * "Say to" on a profile card: write a comment to that user.
 */
public interface OnClickToSayListener {
    void onClickToSay(String uid, String name);
}
