package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Private lives: whether the host checks the viewer itself (1) before the room's own gate.
 */
public class SecretLiveManager {
    private static final SecretLiveManager instance = new SecretLiveManager();
    private int getListAuthority;

    public static SecretLiveManager getInstance() {
        return instance;
    }

    public int getGetListAuthority() {
        return getListAuthority;
    }

    public void setGetListAuthority(int authority) {
        this.getListAuthority = authority;
    }
}
