/*
 * Handles the avatar upload reply: a returned user is saved through UserManager before the host
 * callback hears of it, and a failure reaches the callback with only the error number and message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * Keeps the user the avatar upload returns, then tells the host.
 */
class AvatarUploadCallback implements ModelRequestListener<AuthorBean> {
    private final UserManager manager;
    private final PartnerResultCallback<AuthorBean> callback;

    AvatarUploadCallback(UserManager manager, PartnerResultCallback<AuthorBean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AuthorBean result) {
        // A null result skips the save but still reaches the callback.
        if (result != null) {
            UserManager.saveUser(result);
        }
        // With a null callback the reply goes unreported.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (callback != null) {
            callback.onFailure(errno, msg);
        }
    }
}
