/*
 * Turns a partner share result into a short success or failure toast; the platform name and the
 * error details are not shown.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Tells the user how the host's share went.
 */
class ShareCallback implements PartnerResultCallback<String> {
    private final BaseInteractFragment fragment;

    ShareCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String platform) {
        // No toast once the fragment has left; the app context means the toast itself does not
        // hold the fragment.
        if (fragment.isAdded()) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_share_success);
        }
    }

    @Override
    public void onFailure(int errno, String msg) {
        if (fragment.isAdded()) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_share_failed);
        }
    }
}
