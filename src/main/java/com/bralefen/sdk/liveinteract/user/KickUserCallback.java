/*
 * Handles the server's reply to kicking a user. On success it records the uid, confirms with a
 * toast, closes the profile card and tells the kick listener; on failure it toasts the server's
 * message.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Once the server has kicked the user: they are kept out of the room and the room is told.
 */
class KickUserCallback implements ModelRequestListener<Object> {
    private final DialogUserProfileManager manager;
    private final String uid;

    KickUserCallback(DialogUserProfileManager manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public void onSuccess(Object result) {
        // Recorded first, so the uid is filtered out before the listener is told.
        KickUserListManager.getInstance().add(uid);
        ToastUtils.showShort(AppConfig.getAppContext(), "已踢出直播间");
        manager.hiddenDialog();
        // The listener is optional; the kick is still recorded without it.
        if (manager.kickListener != null) {
            manager.kickListener.onKickUser(uid);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        ToastUtils.showShort(AppConfig.getAppContext(), msg);
    }
}
