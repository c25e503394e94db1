/*
 * Handles the server's reply to silencing a user: success gives a fixed confirmation toast,
 * failure toasts the server's message.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.qihoo.livecloud.plugin.AppConfig;

class SilenceUserCallback implements ModelRequestListener<Object> {
    private final DialogUserProfileManager manager;

    SilenceUserCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showShort(AppConfig.getAppContext(), "已禁言");
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // The toast shows the message as the server sent it.
        ToastUtils.showShort(AppConfig.getAppContext(), msg);
    }
}
