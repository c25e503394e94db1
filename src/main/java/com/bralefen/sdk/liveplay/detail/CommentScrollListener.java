/*
 * Hides the detail screen's edit fragment as soon as the reply list starts moving, by touch scroll
 * or fling, and does nothing when the list comes to rest.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling the replies puts away an open reply box.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
    private final DetailBaseActivity activity;

    CommentScrollListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only non-idle states count, and only while the box is visible, so settling back to idle
        // never hides anything.
        if (scrollState != SCROLL_STATE_IDLE && activity.editFragment.getVisibility() == View.VISIBLE) {
            activity.editFragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
