package com.bralefen.sdk.liveplay.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveplay.detail.view.ReplyListAdapter;

/**
 * Messages of the detail screen: a reply to send (from the edit bar), a reply to delete (from the
 * list), the delayed scroll to the replies.
 */
class DetailMessageHandler extends Handler {
    private final DetailBaseActivity activity;

    DetailMessageHandler(DetailBaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case EditFragment.SEND_REPLY_CODE:
                activity.sendInfo.content = String.valueOf(msg.obj);
                activity.sendReply(activity.sendInfo);
                break;
            case ReplyListAdapter.MSG_DELETE_REPLY:
                activity.showDeleteConfirm((ReplyBean) msg.obj);
                break;
            case 157:
                activity.listView.setSelectionFromTop(activity.listView.getHeaderViewsCount(), activity.offsetPx);
                break;
        }
    }
}
