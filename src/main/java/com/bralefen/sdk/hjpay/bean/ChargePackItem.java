package com.bralefen.sdk.hjpay.bean;

/**
 * One pack: {@code amount} of the room currency for {@code price} (yuan).
 */
public class ChargePackItem {
    public String id;
    public long amount;
    public String price;
}
