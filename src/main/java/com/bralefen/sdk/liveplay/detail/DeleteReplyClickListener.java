/*
 * Listener for a delete-confirm dialog that removes one reply: OK asks the owning activity to
 * delete the bound reply, and cancel does nothing.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.views.CustomDialog;

class DeleteReplyClickListener extends CustomDialog.OnClickListener {

    final ReplyBean bean;
    final DetailBaseActivity activity;

    DeleteReplyClickListener(DetailBaseActivity activity, ReplyBean bean) {
        super();
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void Trigger(Object obj) {
        // Clearing the activity's dialog field makes the next showDeleteConfirm call build a fresh
        // dialog.
        activity.deleteDialog = null;
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onCLickOk() {
        activity.deleteReply(bean);
    }
}
