package com.bralefen.sdk.hjpay.bean;

/**
 * A charge the host's own payment takes.
 */
public class PartnerChargeDataBean {
    public String orderid;
    public long amount;
}
