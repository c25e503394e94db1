/*
 * Receives the server's copy of a newly sent reply, inserts it at index 0 of the shared reply list
 * and refreshes the adapter. A null bean or a finishing activity leaves the list unchanged;
 * failures show a toast.
 */
package com.bralefen.sdk.liveplay.detail;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

/**
 * A sent reply goes to the top of the list.
 */
class SendReplyCallback implements ModelRequestListener<ReplyBean> {
    private final DetailBaseActivity activity;

    SendReplyCallback(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReplyBean bean) {
        if (activity.isFinishing() || bean == null) {
            return;
        }
        // Index 0 puts the newest reply in the first row under the section header.
        activity.replyInfo.replies.add(0, bean);
        activity.refreshAdapter();
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        ToastUtils.showShort(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.hj_ui_operate_failed) : msg);
    }
}
