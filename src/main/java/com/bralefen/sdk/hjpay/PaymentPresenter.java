/*
 * Two server calls, each ending in exactly one callback. loadChargePacks sends a GET with the user
 * token and hands back the pack list, or calls onChargePackFailed. charge posts the token, an
 * optional pack id, the amount, the channel and dcsn, then hands the result to onH5ChargeInfo
 * together with the channel it was sent for, or passes the errno and message to onChargeFailed.
 * chargeByPack and chargeByValue differ only in whether a pack id is sent.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;

/**
 * The charge packs on sale, and charges by a pack or a value: the server answers a charge with
 * the cashier page that takes the payment.
 */
public class PaymentPresenter extends PaymentBasePresenter {

    public interface PaymentPresenterCallback extends PaymentCallback {
        void onChargePacksLoaded(ChargePackBean packBean);

        void onPartnerChargeInfo(PartnerChargeDataBean bean, int paymentChannel);

        void onH5ChargeInfo(H5ChargeResult info, int paymentChannel);
    }

    /**
     * The same object as the inherited callback, kept with its wider type so the pack and charge
     * methods need no cast.
     */
    private final PaymentPresenterCallback presenterCallback;

    public PaymentPresenter(PaymentPresenterCallback callback) {
        super(callback);
        this.presenterCallback = callback;
    }

    public void loadChargePacks() {
        ModelRequest<ChargePackBean> request = new ModelRequest<>(HttpConstant.PAY.getChargePacks,
                new ModelRequestListener<ChargePackBean>() {
                    @Override
                    public void onSuccess(ChargePackBean result) {
                        presenterCallback.onChargePacksLoaded(result);
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                        presenterCallback.onChargePackFailed();
                    }
                });
        // The token goes out even when empty, as getUserToken returns "" for a signed-out user.
        request.addGetParameter("token", UserUtils.getUserToken());
        HttpClient.addRequest(request);
    }

    public void chargeByValue(long value, int channel, String dcsn) {
        // No pack id, so only the amount, channel and dcsn describe this charge.
        charge(null, value, channel, dcsn);
    }

    public void chargeByPack(ChargePackItem item, int channel, String dcsn) {
        // Sends both the pack's id and its currency amount; item must not be null.
        charge(item.id, item.amount, channel, dcsn);
    }

    /**
     * channel is final so the listener can pass it back, letting the screen tell which payment
     * route an answer belongs to.
     */
    private void charge(String packId, long amount, final int channel, String dcsn) {
        ModelRequest<H5ChargeResult> request = new ModelRequest<>(Request.POST, HttpConstant.PAY.charge,
                new ModelRequestListener<H5ChargeResult>() {
                    @Override
                    public void onSuccess(H5ChargeResult result) {
                        presenterCallback.onH5ChargeInfo(result, channel);
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                        presenterCallback.onChargeFailed(errno, msg);
                    }
                });
        request.addPostParameter("token", UserUtils.getUserToken());
        // For value charges packid is left out entirely rather than sent empty.
        if (packId != null) {
            request.addPostParameter("packid", packId);
        }
        // Sent as decimal text, e.g. 600 becomes "600".
        request.addPostParameter("amount", String.valueOf(amount));
        request.addPostParameter("channel", String.valueOf(channel));
        request.addPostParameter("dcsn", dcsn);
        HttpClient.addRequest(request);
    }
}
