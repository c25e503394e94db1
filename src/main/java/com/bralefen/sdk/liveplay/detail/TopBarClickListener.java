package com.bralefen.sdk.liveplay.detail;

import android.view.View;

/**
 * The top bar's comment button opens the reply box.
 */
class TopBarClickListener implements View.OnClickListener {
    private final DetailBaseActivity activity;

    TopBarClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editFragment.setVisibility(View.VISIBLE);
        activity.editFragment.showEditBar(true);
    }
}
