package com.bralefen.sdk.liveinteract.gift.bean;

import com.bralefen.sdk.imchat.push.bean.GiftBean;

/**
 * The gift picked in the gift panel and where its combo stands.
 */
public class GiftSendState {
    public GiftBean gift;
    public String giftId = "";
    public String repeatId = "";
    public int repeatNum;
    public long lastSendTime;
}
