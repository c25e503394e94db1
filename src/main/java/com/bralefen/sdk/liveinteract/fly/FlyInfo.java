package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * A bullet comment: who, what kind (1: level-up congratulations), and the words.
 */
public class FlyInfo {
    public AuthorBean author;
    public int type;
    public String text;

    @Override
    public String toString() {
        return "FlyInfo{author=" + author + ", type=" + type + ", text='" + text + "'}";
    }
}
