/*
 * Drives the reply list's pull-to-refresh. A header pull reloads the feed and the first reply
 * page; a footer pull asks for the next reply page. ReplyListCallback later clears the refreshing
 * and loadingMore flags set here.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.views.listview.RefreshAbsListView;

/**
 * Pull: the feed and the first page of replies again; footer: the next page of replies.
 */
class CommentRefreshListener implements RefreshAbsListView.OnRefreshListener {
    private final DetailBaseActivity activity;

    CommentRefreshListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh() {
        activity.refreshing = true;
        activity.loadFeed(activity.relateId, true);
        activity.requestReplies(activity.relateId, true);
    }

    @Override
    public void onFooterRefresh() {
        // With no replies yet, or a page already loading, the footer spinner is stopped at once,
        // so it doesn't hang and no second page request goes out.
        if (activity.replyInfo.replies.isEmpty() || activity.loadingMore) {
            activity.listView.setFooterRefreshFinish();
            return;
        }
        activity.loadingMore = true;
        activity.requestReplies(activity.relateId, false);
    }
}
