package com.bralefen.sdk.liveinteract.gift.bean;

import android.text.TextUtils;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

/**
 * One sender's combo of one gift, as a banner shows it. getRepeatNum hands out the latest count
 * once; it is null until a newer count is added.
 */
public class GiftSession {
    public final AuthorBean author;
    public final GiftBean gift;
    private int repeatNum;
    private Integer pendingRepeat;

    public GiftSession(AuthorBean author, GiftBean gift) {
        this.author = author;
        this.gift = gift;
    }

    public Integer getRepeatNum() {
        Integer n = pendingRepeat;
        pendingRepeat = null;
        return n;
    }

    /**
     * Counts only go up; a late smaller count is ignored. A gift sent without a count counts 1.
     */
    public void addRepeat(int num) {
        int n = Math.max(num, 1);
        if (n > repeatNum) {
            repeatNum = n;
            pendingRepeat = n;
        }
    }

    /**
     * The same sender sending the same combo (gift and repeat id) again.
     */
    public boolean canMerge(ChatBean message) {
        if (message == null || message.sender == null || message.giftInfo == null || author == null || gift == null) {
            return false;
        }
        String repeatId = gift.relativeInfo == null ? null : gift.relativeInfo.repeatId;
        String otherRepeatId = message.giftInfo.relativeInfo == null ? null : message.giftInfo.relativeInfo.repeatId;
        return TextUtils.equals(author.uid, message.sender.uid) && TextUtils.equals(gift.giftid, message.giftInfo.giftid)
                && !TextUtils.isEmpty(repeatId) && TextUtils.equals(repeatId, otherRepeatId);
    }
}
