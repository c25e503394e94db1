/*
 * Relays the gift panel's events into the fragment. Sent gifts get a banner, unless one was
 * already added for the same message, and a chat line. Plain chat messages from the panel become
 * chat lines. The panel's show and hide events are ignored.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;

/**
 * The user's own gifts show at once: a banner (the push of them is not shown again) and a chat
 * line.
 */
class GiftCallback implements GiftView.GiftListener {
    private final BaseInteractFragment fragment;

    GiftCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftViewShown() {
    }

    @Override
    public void onChatMessage(ChatBean chatBean) {
        fragment.addComment(chatBean);
    }

    @Override
    public void onGiftSent(GiftBean bean, int repeatNum, String repeatId, ChatBean chatBean) {
        // The controller may still be null after this call, hence the null check below.
        fragment.ensureGiftAnimController();
        // hasGift compares sender, gift id, ts_id and combo data, so the same message is not
        // animated twice; the chat line is added either way.
        if (fragment.giftAnimController != null && !fragment.giftAnimController.hasGift(chatBean)) {
            fragment.giftAnimController.addGift(chatBean);
        }
        fragment.addComment(chatBean);
    }

    @Override
    public void onGiftViewHidden() {
    }

    @Override
    public void onChatMessageSent(ChatBean chatBean) {
        fragment.addComment(chatBean);
    }
}
