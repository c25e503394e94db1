/*
 * Starts moments requests from the list's pull and footer gestures, one at a time.
 */
package com.bralefen.sdk.liveplay.record.moment;

import com.bralefen.views.listview.RefreshAbsListView;

/**
 * Pull: the first page again; footer: the page after the last one.
 */
class MomentRefreshListener implements RefreshAbsListView.OnRefreshListener {
    private final MomentActivity activity;

    MomentRefreshListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh() {
        // While a request is running the gesture is just ended, since that request's reply
        // finishes the spinners.
        if (activity.requesting) {
            activity.listView.setHeaderRefreshFinish();
            return;
        }
        activity.loadMoments("0");
    }

    @Override
    public void onFooterRefresh() {
        if (activity.requesting) {
            activity.listView.setFooterRefreshFinish();
            return;
        }
        // Uses the offset saved from the last page reply.
        activity.loadMoments(activity.offset);
    }
}
