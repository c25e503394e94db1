package com.bralefen.sdk.imchat.push.bean;

/**
 * A gift's properties per platform.
 */
public class GiftPropertyBean {
    public GiftPropertyAndroid property_android;
    public GiftPropertyAndroid property_ios;
}
