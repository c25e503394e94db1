/*
 * Completes a reply page request; canChangeMessage marks a first-page request. Both outcomes go
 * through done, which resets the refreshing and loadingMore flags that CommentRefreshListener
 * checks and ends both refresh indicators.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;

/**
 * A page of replies: the first page replaces the list, a further one is added below. A failure
 * shows the retry row.
 */
class ReplyListCallback implements ModelRequestListener<ReplyInfo> {
    private final DetailBaseActivity activity;
    private final boolean canChangeMessage;

    ReplyListCallback(DetailBaseActivity activity, boolean canChangeMessage) {
        this.activity = activity;
        this.canChangeMessage = canChangeMessage;
    }

    @Override
    public void onSuccess(ReplyInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        done();
        if (canChangeMessage) {
            // The list is cleared only for a first page, so paging keeps earlier pages: 20 shown
            // plus a second page of 20 gives 40.
            activity.replyInfo.replies.clear();
        }
        if (info != null && info.replies != null) {
            activity.replyInfo.replies.addAll(info.replies);
        }
        // A null info, or more set to false, puts the footer into its no-more state, which stops
        // further paging.
        activity.listView.setFooterRefreshNoMore(info == null || !info.more);
        activity.refreshAdapter();
        // scheduleScroll runs after the adapter refresh, so a requested jump to the replies has
        // rows to land on.
        activity.scheduleScroll();
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        done();
        activity.retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends both indicators whichever of them started the request, and hides the initial loading
     * view.
     */
    private void done() {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshing = false;
        activity.loadingMore = false;
        activity.listView.setHeaderRefreshFinish();
        activity.listView.setFooterRefreshFinish();
    }
}
