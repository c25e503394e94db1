/*
 * Handles the server's reply to a request that takes one uid off the blacklist. On success the uid
 * leaves both the local table (through removeLocalBlack) and the in-memory set; on failure only
 * the server's message is shown. Toasts appear only when showToast is set.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Once the server has taken the user off the blacklist, so do the local set and table.
 */
class BlackCancelUserListener implements ModelRequestListener<Object> {
    private final BlackManager manager;
    private final String uid;
    private final boolean showToast;

    BlackCancelUserListener(BlackManager manager, String uid, boolean showToast) {
        this.manager = manager;
        this.uid = uid;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(Object result) {
        // The table is updated before the set, so both lose the uid before any toast appears.
        manager.removeLocalBlack(uid);
        manager.getLocalBlackSetUid().remove(uid);
        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), "已取消拉黑");
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (showToast) {
            // The text comes straight from the server's reply.
            ToastUtils.showShort(AppConfig.getAppContext(), msg);
        }
    }
}
