/*
 * Runs on the main thread the delayed switch message that PageChangeListener queues once a page
 * settles. It starts the settled room only when its room index differs from currentIndex, then
 * hides the cover on every live page of that room and shows it on the others.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Map;

/**
 * Switches to the room of the page the pager settled on (arg1), and shows the other rooms'
 * covers around it.
 */
class PlayHandler extends Handler {
    private final LivePlayActivity activity;

    PlayHandler(LivePlayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != PageChangeListener.MSG_SWITCH || activity.isFinishing()) {
            return;
        }
        // Page 2003 with 3 rooms gives room 2, so pages of the same room in any round match.
        int index = msg.arg1 % activity.itemCount;
        if (index != activity.currentIndex) {
            activity.currentIndex = index;
            activity.startPlay(activity.focusInfos.get(index).getContentBundle());
        }
        for (Map.Entry<Integer, LiveLoadingView> page : activity.loadingViewMap.entrySet()) {
            page.getValue().setVisibility(page.getKey() % activity.itemCount == index ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
