package com.bralefen.sdk.hjdata.bean;

/**
 * A user's verification: type 1 is an official account.
 */
public class VerifiedBean {
    public static final int TYPE_OFFICIAL = 1;

    public int type;
    public String credentials;
    public String realname;
}
