// Stand-in for the Alipay client SDK's PayTask (the billing service): it answers every payment as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    /** The answer to every payment: 6001, not paid. Only a test may set "9000" (paid). */
    static String resultCode = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes a cashier page (an http(s) address) and answers it with the result; other addresses
     * are left to the caller.
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        if (url == null || !url.startsWith("http") || activity == null) {
            return false;
        }
        callback.onPayResult(new H5PayResultModel(resultCode));
        return true;
    }
}
