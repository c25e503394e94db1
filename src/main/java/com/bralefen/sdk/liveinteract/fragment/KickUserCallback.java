/*
 * Forwards a kick to the fragment, which drops the user with that uid from its audience list.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.liveinteract.user.KickUserListener;

/**
 * A kicked user leaves the audience list.
 */
class KickUserCallback implements KickUserListener {
    private final BaseInteractFragment fragment;

    KickUserCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKickUser(String uid) {
        fragment.removeUser(uid);
    }
}
