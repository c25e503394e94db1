package com.bralefen.sdk.hjdata.bean;

/**
 * Where a verification request stands.
 */
public class VerifiedResultBean {
    public int status;
    public String url;
}
