package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.ChatManager;

/**
 * A tap on a chat line opens the card of its user.
 */
class ChatItemClickListener implements ChatManager.ItemClickListener {
    private final BaseInteractFragment fragment;

    ChatItemClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ChatBean chatBean) {
        fragment.openUserProfile(chatBean.anchorBean != null ? chatBean.anchorBean : chatBean.sender);
    }
}
