package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * Clicks of the overlay: close, income (the host's rank list), full screen on and off; the
 * others go to the fragment's onViewClick.
 */
class ViewClickListener implements View.OnClickListener {
    private final BaseInteractFragment fragment;

    ViewClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_close) {
            fragment.invokeClose();
        } else if (id == R.id.layout_income) {
            fragment.openHostRankList();
        } else if (id == R.id.landspace_btn_out) {
            fragment.switchFullScreen(true);
        } else if (id == R.id.landspace_btn_in) {
            fragment.switchFullScreen(false);
        } else {
            fragment.onViewClick(v);
        }
    }
}
