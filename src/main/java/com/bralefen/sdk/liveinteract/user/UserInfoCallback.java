/*
 * Receives the AuthorBean from a user-info request, stores it on the DialogUserProfileManager and
 * asks the manager to bind it. A null result or an invalid activity is ignored, and failures do
 * nothing.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * Fills the card with the user the server sent.
 */
class UserInfoCallback implements ModelRequestListener<AuthorBean> {
    private final DialogUserProfileManager manager;

    UserInfoCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AuthorBean result) {
        // The manager's activity may be gone by the time the response arrives, so nothing is
        // stored or bound then.
        if (result == null || manager.isActivityInvalid()) {
            return;
        }
        manager.authorInfo = result;
        manager.bindAuthorInfo();
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
    }
}
