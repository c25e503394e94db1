package com.bralefen.sdk.liveinteract.fragment;

/**
 * The screen around the room overlay: told when the user closes the room.
 */
public interface LiveInteractListener {
    void onInvokeClose();
}
