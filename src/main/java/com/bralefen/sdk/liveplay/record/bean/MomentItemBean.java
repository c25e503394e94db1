package com.bralefen.sdk.liveplay.record.bean;

/**
 * One moment: a clip recorded in the room.
 */
public class MomentItemBean {
    public String relateid;
    public String title;
    public String image;
}
