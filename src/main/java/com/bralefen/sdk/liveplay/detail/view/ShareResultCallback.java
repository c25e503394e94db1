/*
 * Share result for the top bar. Success and failure each show a fixed toast from the base module's
 * strings, using the bar's context; the platform name and error details are ignored.
 */
package com.bralefen.sdk.liveplay.detail.view;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

/**
 * Tells the user how the host's share went.
 */
class ShareResultCallback implements PartnerResultCallback<String> {
    private final DetailTopBar bar;

    ShareResultCallback(DetailTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSuccess(String platform) {
        ToastUtils.showShort(bar.getContext(), R.string.hj_ui_share_success);
    }

    @Override
    public void onFailure(int errno, String msg) {
        ToastUtils.showShort(bar.getContext(), R.string.hj_ui_share_failed);
    }
}
