package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbaseui.dialog.ResultDialog;

/**
 * Closes the "not credited yet" dialog; the screen stays for another try.
 */
class FailureDialogListener implements ResultDialog.DialogListener {
    private final PaymentBaseActivity activity;

    FailureDialogListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ResultDialog dialog) {
        dialog.dismiss();
    }
}
