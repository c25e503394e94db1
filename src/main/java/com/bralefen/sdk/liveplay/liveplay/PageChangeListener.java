package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.ViewPager;

/**
 * A room swiped to starts once the page has been still for a moment; the first page selected is
 * the room already playing.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    static final int MSG_SWITCH = 1;
    private static final long SETTLE_TIME = 300;
    private final LivePlayActivity activity;

    PageChangeListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.firstPlay) {
            activity.firstPlay = false;
            activity.currentIndex = position % activity.itemCount;
        }
        activity.playHandler.removeMessages(MSG_SWITCH);
        activity.playHandler.sendMessageDelayed(activity.playHandler.obtainMessage(MSG_SWITCH, position, 0), SETTLE_TIME);
    }
}
