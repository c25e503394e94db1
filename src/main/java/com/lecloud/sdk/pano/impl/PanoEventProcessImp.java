/*
 * Connects a player to a panoramic surface view. getPanoVideoView creates the surface and applies
 * the stored control and display modes. init turns on VR mode for the hosting activity and
 * registers the listener. setPlayerPropertyListener routes the player's soft-decoder, video-size
 * and frame callbacks into the surface. The surfaceView field is shared state: init,
 * setPlayerPropertyListener and the lifecycle methods act on it, so getPanoVideoView must run
 * before them.
 */
package com.lecloud.sdk.pano.impl;

import android.app.Activity;
import android.content.Context;

import com.google.vr.ndk.base.AndroidCompat;
import com.lecloud.sdk.pano.IPanoEventProcess;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.pano.IPanoListener;
import com.letvcloud.cmf.MediaPlayer;

public class PanoEventProcessImp implements IPanoEventProcess {

    private static final String TAG = PanoEventProcessImp.class.getSimpleName();

    private ISurfaceView surfaceView;
    private Context mContext;
    private IPlayer mPlayer;
    /**
     * The modes requested while no surface exists are held here; getPanoVideoView applies them and
     * keeps whatever value the surface returns.
     */
    private int controllMode = 2;
    private int displayMode = 101;
    private IPanoListener mPanoListener;


    public PanoEventProcessImp(Context context, IPanoListener panoListener, IPlayer player) {
        this.mContext = context;
        this.mPlayer = player;
        mPanoListener = panoListener;
    }

    @Override
    public ISurfaceView getPanoVideoView() {
        // Each call builds a new surface and replaces the previous one in surfaceView, so later
        // callbacks and lifecycle calls reach only the newest surface.
        surfaceView = new BasePanoSurfaceView(mContext);
        // The surface's returned mode replaces the requested one, so controllMode reflects what
        // the surface accepted rather than what was asked.
        controllMode = ((BasePanoSurfaceView) surfaceView).switchControllMode(controllMode);

        displayMode = ((BasePanoSurfaceView) surfaceView).switchDisplayMode(displayMode);

        return surfaceView;
    }

    public void init() {

        // Sustained performance mode is requested only when the surface reports that async
        // reprojection was enabled, while VR mode is enabled in every case. mContext must be an
        // Activity for these casts to succeed.
        if (((BasePanoSurfaceView) surfaceView).setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode((Activity) mContext, true);
        }
        AndroidCompat.setVrModeEnabled((Activity) mContext, true);
        ((BasePanoSurfaceView) surfaceView).registerPanolistener(mPanoListener);
    }


    @Override
    public void onPanoDestroy() {
        if (mPlayer != null) {

            // The three player callbacks are cleared before the surface is destroyed, so no size
            // or frame update reaches a destroyed surface.
            mPlayer.setOnVideoSizeChangedListener(null);
            mPlayer.setVideoRenderCallback(null);
            mPlayer.setOnTrySoftDecoderListener(null);
        }
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onDestory();
        }

    }

    @Override
    public void onPanoPause() {
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onPause();
        }

    }

    @Override
    public void onPanoResume() {
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onResume();
        }

    }

    @Override
    public void prepareSoft(int format) {
        if (surfaceView == null) {
            return;
        }
        BasePanoSurfaceView panoSurfaceView = (BasePanoSurfaceView) surfaceView;
        // Only format 1 passes through unchanged; any other value, for example 2 or -1, is sent to
        // the surface as 0.
        if (format == 1) {
            panoSurfaceView.setFormat(1);
        } else {
            panoSurfaceView.setFormat(0);

        }
    }

    @Override
    public void setPlayerPropertyListener() {
        // Nothing is registered unless both exist, so this must be called after getPanoVideoView
        // has created the surface.
        if (mPlayer == null || surfaceView == null) {
            return;
        }
        mPlayer.setOnTrySoftDecoderListener(new MediaPlayer.OnTrySoftDecoderListener() {
            @Override
            public void onTrySoftDecoder(int format) {

                // Auto-change decoding is switched on before the format is applied, and the frame
                // callback below checks isAutoChangeDecode to decide whether frames are forwarded.
                mPlayer.setAutoChangeDecode(true);
                prepareSoft(format);
            }
        });
        //注册视频分辨率回调
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {

                if (surfaceView != null) {
                    ((BasePanoSurfaceView) surfaceView).setVideoSize(width, height);
                }

            }
        });

        //注册视频帧回调
        mPlayer.setVideoRenderCallback(new MediaPlayer.VideoRenderCallback() {

            @Override
            public void videoRenderCallback(int format, long data, long width, long height, long size) {
                // A frame reaches the surface only if auto-change decoding is on or the decoder
                // type is 1, and only when the frame format is 1. The data value is handed over as
                // is, and width, height and size are ignored.
                if (mPlayer.isAutoChangeDecode()
                        || mPlayer.getDecoderType() == 1) {

                    if (format == 1) {
                        if (surfaceView != null) {
                            ((BasePanoSurfaceView) surfaceView).setYUVData(data);
                        }
                    }
                }

            }
        });
    }

    @Override
    public int switchControllMode(int mode) {
        // With no surface, the requested mode is stored unchanged and applied later when
        // getPanoVideoView creates the surface.
        controllMode = surfaceView != null ? ((BasePanoSurfaceView) surfaceView).switchControllMode(mode) : mode;
        return controllMode;
    }

    @Override
    public int switchDisplayMode(int mode) {
        displayMode = surfaceView != null ? ((BasePanoSurfaceView) surfaceView).switchDisplayMode(mode) : mode;
        return displayMode;
    }


}
