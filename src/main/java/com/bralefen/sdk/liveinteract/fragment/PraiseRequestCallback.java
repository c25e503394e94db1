/*
 * Logs the outcome of a heart request under the tag LiveInteractFragment; nothing on screen
 * changes either way.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * Hearts already showed when tapped, so the reply only goes to the log.
 */
class PraiseRequestCallback implements ModelRequestListener<Object> {
    private final BaseInteractFragment fragment;

    PraiseRequestCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The room id is read when the reply arrives, so it is the fragment's current room, not
        // necessarily the one the hearts were sent to.
        LogUtils.d("LiveInteractFragment", "praise sent", fragment.mRelateId);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // A failed batch is neither retried nor taken back from the screen.
        LogUtils.d("LiveInteractFragment", "praise failed", errno, msg);
    }
}
