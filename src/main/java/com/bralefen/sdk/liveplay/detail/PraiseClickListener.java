/*
 * Forwards a tap on the praise button to the activity with the current feed info, which may still
 * be null before the feed loads.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    private final DetailBaseActivity activity;

    PraiseClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFavoriteClicked(activity.focusInfo);
    }
}
