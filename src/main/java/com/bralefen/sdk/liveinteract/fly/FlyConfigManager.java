/*
 * A singleton that holds the bullet-comment price and gift id fetched from the server. Until a
 * fetch succeeds, isReady is false and the getters return 0 and an empty id. A failed fetch keeps
 * any earlier config, and fetchConfig can be called again to retry.
 */
package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * What a bullet comment costs and the gift it is paid as, loaded from the server.
 */
public class FlyConfigManager {
    private static final FlyConfigManager instance = new FlyConfigManager();
    /**
     * Volatile, so a config written from the response callback is seen by readers on any thread.
     */
    private volatile Config config;

    static class Config {
        int price;
        String giftid;
    }

    public static FlyConfigManager getInstance() {
        return instance;
    }

    public void fetchConfig() {
        HttpClient.addRequest(new ModelRequest<>(HttpConstant.GIFT.getFlyConfig, new ModelRequestListener<Config>() {
            @Override
            public void onSuccess(Config result) {
                config = result;
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
            }
        }));
    }

    public boolean isReady() {
        return config != null;
    }

    public int getPrice() {
        return config == null ? 0 : config.price;
    }

    public String getGiftId() {
        return config == null ? "" : config.giftid;
    }
}
