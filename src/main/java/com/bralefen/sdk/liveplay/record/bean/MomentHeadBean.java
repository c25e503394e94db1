package com.bralefen.sdk.liveplay.record.bean;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * The head of a room's moments: whose room it is.
 */
public class MomentHeadBean {
    public AuthorBean userInfo;
}
