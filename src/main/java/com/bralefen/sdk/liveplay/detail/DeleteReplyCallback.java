/*
 * Handles the answer to a reply deletion. On success the ReplyBean is removed from the activity's
 * reply list and the adapter is refreshed. On failure a toast shows the server message, or a
 * generic failure text when the message is empty.
 */
package com.bralefen.sdk.liveplay.detail;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

/**
 * A deleted reply leaves the list.
 */
class DeleteReplyCallback implements ModelRequestListener<Object> {
    private final DetailBaseActivity activity;
    private final ReplyBean bean;

    DeleteReplyCallback(DetailBaseActivity activity, ReplyBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.isFinishing()) {
            return;
        }
        // The adapter reads this same list, so refreshAdapter is needed for the removal to show.
        activity.replyInfo.replies.remove(bean);
        activity.refreshAdapter();
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        ToastUtils.showShort(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.hj_ui_operate_failed) : msg);
    }
}
