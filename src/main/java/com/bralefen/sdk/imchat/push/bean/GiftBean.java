package com.bralefen.sdk.imchat.push.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A gift of the gift list, or the gift of a gift message. subtype 1 is a red packet, 2 a gift;
 * amount is its price.
 */
public class GiftBean {
    public String giftid;
    public String giftname;
    public long amount;
    public int subtype;
    public String icon;
    public GiftPropertyBean property;
    public GiftRelativeInfo relativeInfo;

    private GiftPropertyAndroid android() {
        return property == null || property.property_android == null ? new GiftPropertyAndroid() : property.property_android;
    }

    public boolean isRedPacket() {
        return subtype == 1;
    }

    public boolean isGift() {
        return subtype == 2;
    }

    public boolean isWorldGift() {
        return android().world == 1;
    }

    public long getPrice() {
        return amount;
    }

    public int repeatGift() {
        return android().repeatGift;
    }

    public boolean isSupportRepeatSendGift() {
        return repeatGift() == 1;
    }

    public int effectGift() {
        return android().effectGift;
    }

    public int effectPngGift() {
        return android().effectPngGift;
    }

    /**
     * The animated picture when the gift has one, else its icon.
     */
    public String getAnimPic() {
        return TextUtils.isEmpty(android().animPic) ? icon : android().animPic;
    }

    public GiftBean copyBean() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), GiftBean.class);
    }

    @Override
    public String toString() {
        return "GiftBean{giftid='" + giftid + "', giftname='" + giftname + "', amount=" + amount + '}';
    }
}
