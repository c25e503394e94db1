/*
 * Hands the server's full blacklist to BlackManager.syncLocalBlackList, which makes the local copy
 * match it.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import java.util.List;

/**
 * Brings the local blacklist in line with the server's.
 */
class BlackListSyncListener implements ModelRequestListener<List<BlackBean>> {
    private final BlackManager manager;

    BlackListSyncListener(BlackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(List<BlackBean> result) {
        manager.syncLocalBlackList(result);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
    }
}
