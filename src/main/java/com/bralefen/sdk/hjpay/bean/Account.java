package com.bralefen.sdk.hjpay.bean;

/**
 * A user's wallet: the balance in room currency.
 */
public class Account {
    public long amount;
}
