/*
 * Result of a share handed to the host. Success and failure each show a fixed toast from the base
 * module's strings; the platform name and the error details are not shown.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

/**
 * Tells the user how the host's share went.
 */
class ShareCallback implements PartnerResultCallback<String> {
    private final DetailBaseActivity activity;

    ShareCallback(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String platform) {
        ToastUtils.showShort(activity, R.string.hj_ui_share_success);
    }

    @Override
    public void onFailure(int errno, String msg) {
        ToastUtils.showShort(activity, R.string.hj_ui_share_failed);
    }
}
