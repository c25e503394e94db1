package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;

/**
 * A tap on the room closes the gift panel when it is open, else sends a heart.
 */
class RootClickListener implements View.OnClickListener {
    private final BaseInteractFragment fragment;

    RootClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mGiftView != null && fragment.mGiftView.isGiftViewVisible()) {
            fragment.mGiftView.hideGiftView();
        } else {
            fragment.onClickPraise();
        }
    }
}
