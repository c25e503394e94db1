package com.bralefen.sdk.hjdata.bean;

import java.util.ArrayList;

/**
 * A page of replies to a feed; {@code more} when a further page exists.
 */
public class ReplyInfo {
    public ArrayList<ReplyBean> replies = new ArrayList<>();
    public boolean more;
}
