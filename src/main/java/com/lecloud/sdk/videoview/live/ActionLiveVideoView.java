/*
 * Live video view for activity streams that can switch to a panoramic surface. initPlayer creates
 * an ActionLivePlayer and a PanoEventProcessImp bound to it. When media data of type 6003 arrives,
 * the auth info is unpacked and mIsPanoView is taken from the play info. The view then either sets
 * a source from the first enabled live stream or hands a status to the hook methods.
 * prepareVideoSurface and the pause, resume and destroy calls read mIsPanoView at call time to
 * choose between the pano processor and the standard path.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.lecloud.sdk.api.md.entity.action.ActionDataInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLvInfo;
import com.lecloud.sdk.api.md.entity.action.ActionPlayConfig;
import com.lecloud.sdk.api.md.entity.action.ActionPlayInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.pano.impl.PanoEventProcessImp;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.letv.pano.IPanoListener;

public class ActionLiveVideoView extends LiveVideoView implements IActionLiveVideoView, IPanoListener {
    public static final String TAG = "ActionLiveVideoView";

    protected LiveInfo liveInfo;
    protected ActionDataInfo mActionData;
    protected ActionPlayInfo action_play_info;
    protected ActionPlayConfig action_live_config;
    protected ActionLvInfo lv_info;

    protected ActionLiveAuthInfo actionLiveAuthInfo;
    /**
     * Only the exact string "1" selects the panoramic path, and the default "0" keeps the standard
     * surface.
     */
    protected String mIsPanoView = "0";
    protected PanoEventProcessImp mPanoEvent;

    protected String currentLiveId;

    protected boolean mVideoAutoPlay = true;

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void prepareVideoSurface() {
        // The order matters: the surface must exist before the player listeners are registered,
        // and init acts on that surface after it has been attached to the view.
        if (hasPanoView() && mPanoEvent != null) {
            surfaceView = mPanoEvent.getPanoVideoView();
            mPanoEvent.setPlayerPropertyListener();
            setVideoView(surfaceView);
            mPanoEvent.init();
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((BasePanoSurfaceView) surfaceView).onPanoTouch(v, event);
                    // Returning true consumes every touch here after passing it to the pano
                    // surface.
                    return true;
                }
            });
            // Returning here skips the base surface setup entirely.
            return;
        }
        super.prepareVideoSurface();
    }

    public boolean hasPanoView() {
        return "1".equals(mIsPanoView);
    }

    @Override
    protected void initPlayer() {
        player = new ActionLivePlayer(context);
        // The view passes itself as the pano listener, and its onNotSupport and onSingleTapUp are
        // empty.
        mPanoEvent = new PanoEventProcessImp(context, this, player);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int type, Bundle data) {
        // The base handling runs for every type, and only type 6003 gets the action-specific
        // processing.
        super.onInterceptMediaDataSuccess(type, data);
        switch (type) {
            case 6003:
                onInterceptActionMediaDataSuccess(type, data);
                break;
            default:
                break;
        }
    }

    protected void onInterceptActionMediaDataSuccess(int type, Bundle data) {
        actionLiveAuthInfo = (ActionLiveAuthInfo) data.getParcelable("data");
        // Each level becomes null if its parent is null. A missing piece makes the method return
        // before mIsPanoView or the data source is changed.
        mActionData = actionLiveAuthInfo == null ? null : actionLiveAuthInfo.getData();
        lv_info = mActionData == null ? null : mActionData.getLvInfo();
        action_play_info = mActionData == null ? null : mActionData.getActionPlayInfo();
        action_live_config = mActionData == null ? null : mActionData.getActionLiveConfig();

        if (actionLiveAuthInfo == null || mActionData == null || lv_info == null || action_play_info == null || action_live_config == null) {
            return;
        }
        mIsPanoView = action_play_info.getNeedFullView();

        // There are three outcomes. If actions are unavailable, processActionStatus receives the
        // activity state. If the machine is in use and a live exists, the source is set by rate.
        // Otherwise processLiveStatus receives the live's status, or -1 when no enabled live was
        // found.
        if (((IMediaDataActionPlayer) player).actionAvailable()) {
            liveInfo = ((IMediaDataActionPlayer) player).getFirstEnableLive(actionLiveAuthInfo);

            if (((IMediaDataActionPlayer) player).machineInUse() && liveInfo != null) {
                ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(liveInfo.getVtypes(), liveInfo.getDefaultVtype()));
            } else {
                Log.d(TAG, "请求活动直播信息，没有可用播放的live直播流 没开始 已结束 已中断");
                int status = liveInfo == null ? -1 : liveInfo
                        .getStatus();
                processLiveStatus(status);
            }
        } else {
            int activityState = lv_info.getActivityState();
            processActionStatus(activityState);
        }
    }

    /**
     * Empty hook for subclasses. A status of -1 means getFirstEnableLive returned null.
     */
    protected void processLiveStatus(int status) {

    }

    @Override
    protected void onInterceptLiveMediaDataSuccess(int type, Bundle data) {
        if (((IMediaDataActionPlayer) player).actionAvailable()) {
            super.onInterceptLiveMediaDataSuccess(type, data);
        } else {
            // This requires that earlier type 6003 data has already set actionLiveAuthInfo, with
            // its data and lv info present.
            processActionStatus(actionLiveAuthInfo.getData().getLvInfo().getActivityState());
        }
    }

    protected void setDataSourceByLiveId(String liveId) {
        // The id is stored before the player is asked to switch to it.
        currentLiveId = liveId;
        ((IMediaDataActionPlayer) player).setDataSourceByLiveId(liveId);
    }

    @Override
    public void setVideoAutoPlay(boolean autoPlay) {
        this.mVideoAutoPlay = autoPlay;
        // The flag is always stored, but it is forwarded only when the player supports action
        // playback.
        if (player instanceof IMediaDataActionPlayer) {
            ((IMediaDataActionPlayer) player).videoAutoPlay(mVideoAutoPlay);
        }
    }

    /**
     * 动态设置播放器surface
     *
     * @param surface
     */
    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setDisplay(surface);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The base pause runs first; the pano surface is paused only on the panoramic path.
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoDestroy();
        }
    }

    @Override
    public void onNotSupport(int status) {
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
    }
}
