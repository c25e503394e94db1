/*
 * Fills in the video variant of the detail screen. Its data load is just the feed request, its
 * header is a plain DetailHeaderView, and it reports a fixed scene name, the video detail type and
 * the from extra to the base class.
 */
package com.bralefen.sdk.liveplay.detail;

import android.content.Context;
import android.os.Handler;

import com.bralefen.sdk.liveplay.detail.view.DetailHeaderView;
import com.bralefen.sdk.liveplay.detail.view.DetailTopBar;

/**
 * The detail screen of a video feed (extras "relateid", "scroll", "from").
 */
public class VideoDetailActivity extends DetailBaseActivity {

    @Override
    protected void loadData(String relateId, boolean canChangeMssage) {
        loadFeed(relateId, canChangeMssage);
    }

    @Override
    protected DetailHeaderView createHeaderView(Context context, Handler handler) {
        return new DetailHeaderView(context);
    }

    @Override
    protected String getSceneName() {
        return "video_detail";
    }

    @Override
    protected String getDetailType() {
        return DetailTopBar.TYPE_VIDEO;
    }

    @Override
    protected String getFromName() {
        return from;
    }
}
