/*
 * A single instance sends the gift list request through HttpClient. It adapts the model listener
 * to a CallBack, so the caller gets onSuccess or onError, each followed by onFinish.
 */
package com.bralefen.sdk.liveinteract.gift;

import com.bralefen.sdk.hjbase.CallBack;
import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.List;

/**
 * Loads the gifts that can be sent.
 */
public class GiftManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final GiftManager instance = new GiftManager();

    public static GiftManager getInstance() {
        return instance;
    }

    public void requestGiftList(final CallBack<List<GiftBean>> callBack) {
        // Nothing is cached, so each call sends a fresh request; callBack is used without a null
        // check.
        HttpClient.addRequest(new ModelRequest<>(HttpConstant.GIFT.getGiftList, new ModelRequestListener<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> result) {
                callBack.onSuccess(result);
                callBack.onFinish();
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                // Only errno and msg reach the caller, wrapped in an ExceptionBean; the HttpError
                // itself is dropped.
                callBack.onError(new ExceptionBean(errno, msg));
                callBack.onFinish();
            }
        }));
    }
}
