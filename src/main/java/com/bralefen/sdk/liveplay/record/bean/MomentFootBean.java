package com.bralefen.sdk.liveplay.record.bean;

/**
 * The line under a room's moments.
 */
public class MomentFootBean {
    public String text;
}
