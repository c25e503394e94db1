package com.bralefen.sdk.hjdata.bean;

/**
 * A reply being written: to the feed {@code pid}, quoting the reply {@code qid} if any.
 */
public class ReplySendInfo {
    public String pid;
    public String qid = "";
    public String content;

    public ReplySendInfo(String pid) {
        this.pid = pid;
    }
}
