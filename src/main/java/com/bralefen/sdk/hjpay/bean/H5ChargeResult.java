package com.bralefen.sdk.hjpay.bean;

/**
 * The server's answer to a charge: the order ({@code charge_info}) and the cashier's order data
 * ({@code hbxt_info.res.cdo}, a JSON text whose "url" is the cashier page).
 */
public class H5ChargeResult {
    public HbxtInfo hbxt_info;
    public ChargeInfo charge_info;

    public static class HbxtInfo {
        public Res res;
    }

    public static class Res {
        public String cdo;
    }

    public static class ChargeInfo {
        public String amount;

        public long getAmountValue() {
            try {
                return Long.parseLong(amount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
