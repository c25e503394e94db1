package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.liveplay.detail.view.MoreMenuPopup;

/**
 * The feed was deleted from the more menu: its detail screen closes.
 */
class DetailDeleteCallback implements MoreMenuPopup.ActionDeleteListener {
    private final DetailBaseActivity activity;

    DetailDeleteCallback(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionDelete(String relateId) {
        activity.finish();
    }
}
