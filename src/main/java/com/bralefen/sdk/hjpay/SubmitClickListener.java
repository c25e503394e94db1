/*
 * A chosen pack with a value wins over a typed amount, even a positive one; with neither, a short
 * toast asks the user to choose.
 */
package com.bralefen.sdk.hjpay;

import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;

/**
 * Submit: the chosen pack, else the custom value, else a prompt to choose.
 */
class SubmitClickListener implements View.OnClickListener {
    private final PaymentBaseActivity activity;

    SubmitClickListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A pack whose getValue is null counts as no choice and falls through to the custom value.
        if (activity.selectedPack != null && activity.selectedPack.getValue() != null) {
            activity.payChargePack();
        } else if (activity.customChargeView.getChargeValue() > 0) {
            activity.payCharge();
        } else {
            ToastUtils.showShort(activity, R.string.hj_ui_payment_choose_value);
        }
    }
}
