package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

/**
 * The gate let the viewer in: the live starts in place of the gate. When the live can't be
 * looked up the user is told and the screen closes.
 */
class SecretLiveCallbackImpl implements SecretLiveFragment.SecretLiveCallback {
    private final LivePlayActivity activity;
    private final Bundle param;
    private final SecretLiveFragment fragment;

    SecretLiveCallbackImpl(LivePlayActivity activity, Bundle param, SecretLiveFragment fragment) {
        this.activity = activity;
        this.param = param;
        this.fragment = fragment;
    }

    @Override
    public void onGetInfoFailure(HttpError error, int index, String message) {
        ToastUtils.showShort(activity, message);
        activity.finish();
    }

    @Override
    public void startLive() {
        if (!activity.isFinishing() && fragment.isAdded()) {
            activity.startLive(param);
        }
    }
}
