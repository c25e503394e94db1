package com.bralefen.sdk.hjpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PayHelper {
    /**
     * The recharge screen of the SDK's payment part, started by its name.
     */
    static final String PAYMENT_ACTIVITY = "com.bralefen.sdk.hjpay.PaymentActivity";

    public static void gotoPaymentActivity(Context context) {
        Intent intent = new Intent().setClassName(context, PAYMENT_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
