package com.bralefen.sdk.hjpay.bean;

/**
 * Posted on the event bus when a recharge ends.
 */
public class ChargeResult {
    public boolean success;
    public long amount;
}
