/*
 * Routes gift messages to the two banners or the big effect view. addGift first records the
 * message's key, so hasGift can spot a repeat. Effect gifts then go to the big view or to
 * bigQueue, and loadNextBigGift drains that queue as the view becomes free. Other gifts merge into
 * a banner that can accept them, then into a waiting session of the same combo, or start a new
 * session in queue. setVisible and reset control what is kept.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSession;
import com.bralefen.sdk.liveinteract.gift.listener.GiftActionListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftNextListener;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shares gift messages out among the two side banners and the big gift view. A combo goes to the
 * banner already showing it; gifts that find no free banner wait in a queue the banners take
 * from. Effect gifts go to the big view, one after another.
 */
public class GiftAnimController implements GiftNextListener {
    private final LeftGiftAnimView left1;
    private final LeftGiftAnimView left2;
    private final BigGiftAnimView bigView;
    /**
     * The same list object is handed to both banners in the constructor.
     */
    private final List<GiftSession> queue = new ArrayList<>();
    /**
     * Effect messages the big view refused, oldest first.
     */
    private final List<ChatBean> bigQueue = new ArrayList<>();
    /**
     * Holds the keys of every message passed to addGift, including ones dropped as hidden or
     * incomplete; only reset clears it.
     */
    private final Set<String> added = new HashSet<>();
    private int keyboardY;
    private boolean visible = true;

    public GiftAnimController(LeftGiftAnimView left1, LeftGiftAnimView left2, BigGiftAnimView bigView) {
        this.left1 = left1;
        this.left2 = left2;
        this.bigView = bigView;
        left1.setGiftInfo(queue);
        left2.setGiftInfo(queue);
        bigView.setLoadNextBigGiftListener(this);
    }

    /**
     * The second banner gets the first one's left margin; keyBoardY is how far the banners move up
     * while the comment editor is open.
     */
    public void setMargins(int marginLeft, int marginBottom, int keyBoardY) {
        // The cast requires left2 to sit in a RelativeLayout, else ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left2.getLayoutParams();
        lp.leftMargin = marginLeft;
        left2.setLayoutParams(lp);
        this.keyboardY = keyBoardY;
    }

    public void setActionListener(GiftActionListener listener) {
        left1.setOnAnimItemClickListener(listener);
        left2.setOnAnimItemClickListener(listener);
    }

    private static String keyOf(ChatBean chatBean) {
        // Example: sender "u1", gift "g9", ts_id "100", repeatId "r", repeatNum 3 gives
        // "u1|g9|100|r|3". A missing sender or giftInfo leaves that part empty, and a missing
        // relativeInfo leaves the last part empty.
        GiftRelativeInfo info = chatBean.giftInfo == null ? null : chatBean.giftInfo.relativeInfo;
        return (chatBean.sender == null ? "" : chatBean.sender.uid) + "|" + (chatBean.giftInfo == null ? "" : chatBean.giftInfo.giftid)
                + "|" + chatBean.ts_id + "|" + (info == null ? "" : info.repeatId + "|" + info.repeatNum);
    }

    public boolean hasGift(ChatBean chatBean) {
        return added.contains(keyOf(chatBean));
    }

    public void addGift(ChatBean chatBean) {
        // The key is recorded before the checks, so a message dropped below still counts as seen.
        added.add(keyOf(chatBean));
        if (!visible || chatBean.giftInfo == null || chatBean.sender == null) {
            return;
        }
        // If the big view is busy, show returns false and the message waits for loadNextBigGift.
        if (chatBean.giftInfo.effectGift() == 1) {
            if (!bigView.show(chatBean)) {
                bigQueue.add(chatBean);
            }
            return;
        }
        // A default relativeInfo keeps the repeatNum reads below from throwing; its count of 0
        // becomes 1 in GiftSession.addRepeat.
        if (chatBean.giftInfo.relativeInfo == null) {
            chatBean.giftInfo.relativeInfo = new GiftRelativeInfo();
        }
        // left1 is tried before left2; the first banner that accepts takes the message.
        for (LeftGiftAnimView view : new LeftGiftAnimView[]{left1, left2}) {
            if (view.canAccept(chatBean)) {
                view.mergeGift(chatBean);
                view.show();
                return;
            }
        }
        // With both banners busy, a waiting session of the same sender, gift and repeat id just
        // raises its count, which never goes down.
        for (GiftSession session : queue) {
            if (session.canMerge(chatBean)) {
                session.addRepeat(chatBean.giftInfo.relativeInfo.repeatNum);
                return;
            }
        }
        // Otherwise a new session goes to the end of the queue the banners take from.
        GiftSession session = new GiftSession(chatBean.sender, chatBean.giftInfo);
        session.addRepeat(chatBean.giftInfo.relativeInfo.repeatNum);
        queue.add(session);
    }

    @Override
    public void loadNextBigGift(BigGiftAnimView view) {
        // At most one message per call; the head stays queued when the view refuses it, for a
        // later call.
        if (!bigQueue.isEmpty() && view.show(bigQueue.get(0))) {
            bigQueue.remove(0);
        }
    }

    public void onEditShow() {
        // A negative translation lifts the banners by keyboardY pixels above the open editor.
        left1.setTranslationY(-keyboardY);
        left2.setTranslationY(-keyboardY);
    }

    public void onEditHide() {
        left1.setTranslationY(0);
        left2.setTranslationY(0);
    }

    /**
     * Hidden, the banners drop what is queued and take nothing new.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        left1.setQueueEnabled(visible);
        left2.setQueueEnabled(visible);
        // Only hiding touches the big view; showing again does not make it visible here.
        if (!visible) {
            bigView.setVisibility(View.INVISIBLE);
        }
    }

    public void reset() {
        // The big view is not reset, so an effect already playing runs on.
        queue.clear();
        bigQueue.clear();
        added.clear();
        left1.reset();
        left2.reset();
    }

    /**
     * The heart a viewer's share gives the host, shown as a gift from the sharer.
     */
    public static ChatBean createShareHeartBean(AuthorBean sender, AuthorBean receiver) {
        ChatBean chatBean = new ChatBean();
        chatBean.type = ChatBean.TYPE_GIFT_SEND;
        chatBean.sender = sender;
        // anchorBean is the sender as well, so a tap on the chat line opens the sharer.
        chatBean.anchorBean = sender;
        chatBean.receiver = receiver;
        // The current time makes keyOf differ per call, except for two calls in the same
        // millisecond.
        chatBean.ts_id = String.valueOf(System.currentTimeMillis());
        GiftBean heart = new GiftBean();
        heart.giftid = "share_heart";
        heart.giftname = "爱心";
        heart.subtype = 2;
        heart.relativeInfo = new GiftRelativeInfo();
        // The combo count of 1 makes the heart appear as a single gift.
        heart.relativeInfo.repeatNum = 1;
        chatBean.giftInfo = heart;
        return chatBean;
    }
}
