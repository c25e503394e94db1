package com.bralefen.sdk.hjdata.bean;

/**
 * Where a stream is relayed from.
 */
public class Relay {
    public String channel;
    public String usign;
}
