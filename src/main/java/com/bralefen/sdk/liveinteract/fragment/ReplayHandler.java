package com.bralefen.sdk.liveinteract.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * Shows, on the main thread, the replay's messages: arg1 1 means the audience changed, obj is a
 * line for the chat.
 */
class ReplayHandler extends Handler {
    private final BaseInteractFragment fragment;

    ReplayHandler(BaseInteractFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.arg1 == 1 && fragment.mListAdapterUserListRecycleView != null) {
            fragment.mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
        if (msg.obj instanceof ChatBean) {
            fragment.addComment((ChatBean) msg.obj);
        }
    }
}
