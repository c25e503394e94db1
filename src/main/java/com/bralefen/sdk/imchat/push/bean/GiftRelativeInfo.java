package com.bralefen.sdk.imchat.push.bean;

/**
 * What a sent gift carries: its properties and its place in a combo.
 */
public class GiftRelativeInfo {
    public GiftPropertyBean property;
    public String repeatId;
    public int repeatNum;
}
