/*
 * Starts a share only when the feed info, its feed and its author are all present, so a tap before
 * the feed loads does nothing.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    private final DetailBaseActivity activity;

    ShareClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.focusInfo != null && activity.focusInfo.feed != null && activity.focusInfo.author != null) {
            activity.shareFeed(activity.focusInfo);
        }
    }
}
