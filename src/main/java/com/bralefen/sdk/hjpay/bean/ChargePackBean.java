package com.bralefen.sdk.hjpay.bean;

import java.util.List;

/**
 * The charge packs on sale.
 */
public class ChargePackBean {
    public List<ChargePackItem> pack_list;
}
