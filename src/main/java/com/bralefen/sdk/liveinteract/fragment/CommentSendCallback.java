/*
 * Handles the server's reply to one posted comment. On success the comment joins the chat. For id
 * 250 the comment is also marked as a gift comment, handed to the fly view, and the returned
 * balance is stored. The reply's cooling then starts on the editor. On failure the server's
 * message is shown and the send button is enabled again.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.qihoo.livecloud.plugin.AppConfig;

import org.json.JSONObject;

/**
 * A comment the server took shows in the chat (a bullet comment also flies, and its price leaves
 * the balance); the server's cooling (seconds) holds the send button.
 */
class CommentSendCallback implements ModelRequestListener<JSONObject> {
    private final BaseInteractFragment fragment;
    private final ChatBean chatBean;
    private final int id;

    CommentSendCallback(BaseInteractFragment fragment, ChatBean chatBean, int id) {
        this.fragment = fragment;
        this.chatBean = chatBean;
        this.id = id;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // The reply can arrive after the fragment has left its activity; then nothing is shown,
        // not even the chat line.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.addComment(chatBean);
        // Only id 250 takes the bullet path; any other id just adds the chat line.
        if (id == 250) {
            // Marked before flyViewManager.add, so the fly view receives the bean already flagged.
            chatBean.giftComment = 1;
            if (fragment.flyViewManager != null) {
                fragment.flyViewManager.add(chatBean);
            }
            // The has check keeps the stored balance when the key is missing, since optLong would
            // otherwise give 0.
            if (reply != null && reply.has("balance")) {
                WalletManager.setBalance(UserUtils.getUserId(), reply.optLong("balance"));
            }
        }
        if (fragment.mEmojiedit != null) {
            // A null reply or a reply without "cooling" both start a cooling of 0 seconds.
            fragment.mEmojiedit.startSendCooling(reply == null ? 0 : reply.optInt("cooling"), fragment.mRelateId);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // There is no isAdded check here; the app context lets the toast show even after the
        // fragment is gone.
        ToastUtils.showShort(AppConfig.getAppContext(), msg);
        if (fragment.mEmojiedit != null) {
            fragment.mEmojiedit.controlSendEnable(true);
        }
    }
}
