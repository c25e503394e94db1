/*
 * Opens the payment screen from any context; a context that is not an Activity gets the new-task
 * flag, which Android requires to start an activity outside one.
 */
package com.bralefen.sdk.hjpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bralefen.sdk.hjpay.PaymentActivity;

public class PayHelper {

    public static void gotoPaymentActivity(Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
