/*
 * Asks AccountRequester for the account and turns the answer into one callback: the balance on
 * success, or onQueryRetry when the call fails or returns no account.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.AccountRequester;
import com.bralefen.sdk.hjbase.CallBack;
import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjpay.bean.Account;

/**
 * Reads the signed-in user's balance for a payment screen.
 */
public class PaymentBasePresenter {

    public interface PaymentCallback {
        void onBalanceUpdated(long balance);

        void onChargeFailed(int code, String msg);

        /**
         * The balance could not be read; the screen decides whether to ask again.
         */
        void onQueryRetry();

        void onChargePackFailed();
    }

    /**
     * Shared with PaymentPresenter, which reports pack and charge outcomes through the same
     * callback object.
     */
    protected final PaymentCallback callback;

    public PaymentBasePresenter(PaymentCallback callback) {
        this.callback = callback;
    }

    public void queryBalance() {
        AccountRequester.getInstance().requestAccount(new CallBack<Account>() {
            @Override
            public void onSuccess(Account account) {
                // A null account takes the same retry path as an error.
                if (account == null) {
                    callback.onQueryRetry();
                } else {
                    callback.onBalanceUpdated(account.amount);
                }
            }

            @Override
            public void onError(ExceptionBean error) {
                callback.onQueryRetry();
            }

            // Nothing to do here; the outcome is already reported from onSuccess or onError.
            @Override
            public void onFinish() {
            }
        });
    }
}
