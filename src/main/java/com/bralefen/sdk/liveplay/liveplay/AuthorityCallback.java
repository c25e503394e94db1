package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.liveplay.LivePlayConfig;

/**
 * The host's answer on a private live: granted plays it, otherwise the room's own gate decides.
 */
class AuthorityCallback implements LivePlayConfig.AuthorityListener {
    private final LivePlayActivity activity;
    private final Bundle param;

    AuthorityCallback(LivePlayActivity activity, Bundle param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onAuthorityResult(boolean granted) {
        if (activity.isFinishing()) {
            return;
        }
        if (granted) {
            activity.startLive(param);
        } else {
            activity.startSecretLive(param);
        }
    }
}
