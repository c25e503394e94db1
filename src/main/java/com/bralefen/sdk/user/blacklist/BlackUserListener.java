/*
 * Handles the server's reply to a request that blacklists one uid. On success a BlackBean for that
 * uid is saved to the local table and the uid is added to the in-memory set. Toasts appear only
 * when showToast is set; on failure the toast shows the server's message.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.qihoo.livecloud.plugin.AppConfig;

import java.util.Collections;

/**
 * Once the server has blacked the user, the user goes into the local set and table.
 */
class BlackUserListener implements ModelRequestListener<Object> {
    private final BlackManager manager;
    private final String uid;
    private final boolean showToast;

    BlackUserListener(BlackManager manager, String uid, boolean showToast) {
        this.manager = manager;
        this.uid = uid;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(Object result) {
        BlackBean bean = new BlackBean(uid);
        // Each row is tagged with the id of the user who is signed in now, so entries belong to
        // that account.
        bean.hostUserId = UserUtils.getUserId();
        // saveAll takes a list, so the single bean is wrapped in a one-element list.
        manager.dbHelper.saveAll(Collections.singletonList(bean));
        // The in-memory set is updated after the table write, so lookups through the set see the
        // uid only once it has been stored.
        manager.getLocalBlackSetUid().add(uid);
        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), "已拉黑");
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), msg);
        }
    }
}
