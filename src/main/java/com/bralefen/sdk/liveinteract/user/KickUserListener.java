package com.bralefen.sdk.liveinteract.user;

/**
 * Told when the host has kicked a user out of the room.
 */
public interface KickUserListener {
    void onKickUser(String uid);
}
