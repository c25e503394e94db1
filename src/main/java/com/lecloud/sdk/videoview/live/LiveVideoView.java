/*
 * Live video view that creates a LivePlayer and sets its source by rate when live media data of
 * type 6001 arrives. It keeps five cache tuning values that are pushed to the player only when
 * player event 200 is received. The setters store values without touching the player, so a change
 * takes effect at the next event 200. seekTimeShift replaces all five values with larger ones
 * before seeking.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveAuthInfo;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class LiveVideoView extends BaseMediaDataVideoView {

    /**
     * Defaults: high watermark 500, low watermark 100, pre-read 200 ms, maximum delay 1000 ms and
     * maximum cache size 10000.
     */
    private int mWaterMarkHight = 500;
    private int mWaterMarkLow = 100;
    private int mCachePreSize = 200;
    private int mMaxDelayTime = 1000;
    private int mCacheMaxSize = 10000;

    protected LiveAuthInfo liveAuthInfo;

    /**
     * 在代码中创建LiveVideoView
     *
     * @param context 构造上下文
     */
    public LiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new LivePlayer(context);
    }


    @Override
    protected void onInterceptMediaDataSuccess(int type, Bundle data) {
        super.onInterceptMediaDataSuccess(type, data);
        switch (type) {
            case 6001:
                onInterceptLiveMediaDataSuccess(type, data);
                break;

            default:
                break;
        }
    }

    protected void onInterceptLiveMediaDataSuccess(int type, Bundle data) {
        liveAuthInfo = (LiveAuthInfo) data.getParcelable("data");
        // A null auth info leaves the data source unchanged.
        if (liveAuthInfo != null) {
            ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(
                    liveAuthInfo.getVtypes(), liveAuthInfo.getDefaultVtype()));
        }
    }

    @Override
    protected void notifyPlayerEvent(int type, Bundle data) {
        super.notifyPlayerEvent(type, data);
        switch (type) {
            case 200:
                // All five stored values are applied together on event 200, whether they came from
                // the defaults, the setters or a time-shift seek.
                player.setCacheWatermark(mWaterMarkHight, mWaterMarkLow);
                player.setCachePreSize(mCachePreSize);
                player.setMaxDelayTime(mMaxDelayTime);
                player.setCacheMaxSize(mCacheMaxSize);
                break;
        }
    }

    /**
     * 设置水位时间,默认500 100
     *
     * @param hight
     * @param low
     */
    @Override
    public void setCacheWatermark(int hight, int low) {
        mWaterMarkHight = hight;
        mWaterMarkLow = low;
    }

    /**
     * 设置预读时间,默认200ms
     *
     * @param size 预读时间,单位 ms
     */
    @Override
    public void setCachePreSize(int size) {
        mCachePreSize = size;
    }

    @Override
    public void setCacheMaxSize(int size) {
        mCacheMaxSize = size;
    }

    /**
     * 设置最大延迟，默认1000ms
     */
    @Override
    public void setMaxDelayTime(int time) {
        mMaxDelayTime = time;
    }

    @Override
    public void seekTimeShift(long time) {
        // The time-shift values are 1000/100 watermarks, 50000 delay, 1000 pre-read and 40000
        // maximum size. They replace any values set through the setters and remain in place for
        // later event 200 calls.
        mWaterMarkHight = 1000;
        mWaterMarkLow = 100;
        mMaxDelayTime = 50000;
        mCachePreSize = 1000;
        mCacheMaxSize = 40000;
        ((IMediaDataLivePlayer) player).seekTimeShift(time);
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        ((IMediaDataLivePlayer) player).setTimeShiftListener(listener);
    }

    /**
     * Empty hook; ActionLiveVideoView calls it with the activity state when action playback is
     * unavailable.
     */
    protected void processActionStatus(int activityState) {

    }
}
