/*
 * Loads the signed-in user's account from the wallet "getUserPocket" address through the SDK's
 * HttpClient. It reports the outcome to the caller's CallBack: onSuccess or onError, followed by
 * onFinish. When an account comes back, its amount is first stored in WalletManager under the user
 * id read when the request was made. It is used as one shared instance.
 */
package com.bralefen.sdk.hjbase;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.JsonRequestCallback;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.Account;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the signed-in user's account (the balance) and keeps the balance in WalletManager.
 */
public class AccountRequester {
    private static final AccountRequester instance = new AccountRequester();

    public static AccountRequester getInstance() {
        return instance;
    }

    public void requestAccount(final CallBack<Account> callBack) {
        // The uid is read before sending, so the balance is stored for the user who asked even if
        // the signed-in user changes before the reply arrives.
        final String uid = UserUtils.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserUtils.getUserToken());
        params.put("f", AppConstants.ES_FROM);
        // The token and "f" go into the URL query. The user id is sent in the form body.
        SecurityPostRequest request = new SecurityPostRequest(HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getUserPocket, params),
                new JsonRequestCallback<Account>() {
                    @Override
                    protected void onJsonSuccess(Account account) {
                        // A reply with empty data is parsed to null. Then nothing is stored, but
                        // onSuccess still receives the null.
                        if (account != null) {
                            WalletManager.setBalance(uid, account.amount);
                        }
                        callBack.onSuccess(account);
                        callBack.onFinish();
                    }

                    @Override
                    protected void onJsonError(Request request, ExceptionBean error) {
                        callBack.onError(error);
                        callBack.onFinish();
                    }
                });
        request.addSecurityPostParameter("userid", uid);
        HttpClient.addRequest(request);
    }
}
