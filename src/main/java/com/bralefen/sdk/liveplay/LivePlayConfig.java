package com.bralefen.sdk.liveplay;

/**
 * What a host can set for watching lives.
 */
public class LivePlayConfig {

    /**
     * The host's own check of who may watch a private live.
     */
    public interface AuthorityChecker {
        void onAuthority(int type, String liveId, AuthorityListener listener);
    }

    public interface AuthorityListener {
        void onAuthorityResult(boolean granted);
    }

    public static AuthorityChecker authorityChecker;
}
