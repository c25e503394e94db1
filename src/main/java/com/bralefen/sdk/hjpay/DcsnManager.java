package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.env.AppConstants;

/**
 * The distribution channel a charge is booked to: the host's channel.
 */
public class DcsnManager {
    public static String getCurrentDcsn() {
        return AppConstants.ES_FROM;
    }
}
