/*
 * Reads the host's wallet reply and passes its income to the fragment; errors are dropped.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjbase.network.JsonRequestCallback;
import com.bralefen.sdk.hjbase.network.Request;

import org.json.JSONObject;

/**
 * The host's pocket: its income is what the room has earned so far.
 */
class WalletCallback extends JsonRequestCallback<JSONObject> {
    private final BaseInteractFragment fragment;

    WalletCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onJsonSuccess(JSONObject response) {
        if (response != null && fragment.isAdded()) {
            // A reply without "income" passes 0; a null reply or a detached fragment passes
            // nothing.
            fragment.addIncome(response.optLong("income"), false);
        }
    }

    @Override
    protected void onJsonError(Request request, ExceptionBean error) {
    }
}
