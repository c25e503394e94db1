package com.bralefen.sdk.liveplay.detail;

import android.view.ViewTreeObserver;

/**
 * Once the reply area has its size, a requested scroll to the replies can run.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DetailBaseActivity activity;

    GlobalLayoutListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.replyInfo.replies.isEmpty()) {
            activity.scheduleScroll();
        }
    }
}
