/*
 * A RelativeLayout that plays a path or URL through a PlayerCore, draws into an inflated
 * TextureView and sizes that view to the video by scale type. open stores the source and opens it
 * at once only when the texture's Surface is ready; otherwise openPending defers the open to
 * onSurfaceTextureAvailable, which also hands a new Surface to a player that is already open. One
 * SurfaceOwner holds the current Surface and is shared with PlayEventHandler, which gives it to
 * the player on begin-play and on 0x0 size events and relays player events to an
 * OnPlayStateListener. Attaching to a window starts a one-second progress timer and builds a
 * player if none exists; detaching stops the timer and releases the player. Static helpers read
 * media info, duration and thumbnails through MediaMsg without needing a view.
 */
package com.bralefen.sdk.liveplay.record.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.audiocap.audiocap;
import com.google.gson.Gson;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.core.PlayParams;
import com.bralefen.sdk.liveplay.record.core.PlayerCore;
import com.bralefen.sdk.liveplay.record.core.PlayerListener;
import com.bralefen.sdk.liveplay.record.play.model.VideoInfo;
import com.nativecore.core.MediaMsg;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class BralefenPlayView extends RelativeLayout implements TextureView.SurfaceTextureListener, KeepProguard {

    private final static String TAG = BralefenPlayView.class.getSimpleName();

    public static final int SCALETYPE_CENTER_INSIDE = 0;
    public static final int SCALETYPE_CENTER_OUTSIDE = 1;
    public static final int SCALETYPE_FIT_XY = 2;

    private TextureView textureView = null;
    /**
     * Set when an open is issued and cleared by stop, reset, completion and errors; notifyProgress
     * reports only while it is true.
     */
    private boolean playing = false;// 播放状态
    /**
     * True when dataSource still has to be opened because no player or no ready surface existed at
     * open time.
     */
    private boolean openPending = false;
    /**
     * Read by onPrepared, so a pause made before preparation keeps the player from starting on its
     * own.
     */
    private boolean paused = false;// 是否处于暂时状态
    /**
     * Read only in buildParams, so a change takes effect on the next open.
     */
    private boolean muted = false;
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Last values sent by notifyProgress; onCompletion reuses lastPosition as the final position
     * and duration.
     */
    private int lastPosition = 0, lastDuration = 0;
    private int scaleType = SCALETYPE_CENTER_OUTSIDE;

    private int viewWidth = 0;
    private int viewHeight = 0;

    private int videoWidth = 0;
    private int videoHeight = 0;

    private String dataSource = null;

    /**
     * Set only after onSurfaceTextureAvailable has stored a Surface, and cleared first in
     * onSurfaceTextureDestroyed, so open defers whenever no Surface is held.
     */
    private boolean surfaceReady = false;

    private PlayerCore player = null; //使用完手动调用回收，否则会持续占用资源

    private PlayEventHandler playerListener = null;

    /**
     * Media type from open(path, mediaType); null after open(path), and buildParams copies it
     * whenever it is set, so a deferred open keeps it.
     */
    private Integer mediaTypeOverride = null;

    /**
     * Stays 0 in this class and goes both to player.init and to the open options.
     */
    private int bufferMode = 0;

    /**
     * Created once and kept across players, so a Surface stored for one player can be handed to
     * the next.
     */
    private SurfaceOwner surfaceOwner = null;

    private OnPlayStateListener stateListener = null;

    /**
     * Holder for the TextureView's Surface and SurfaceTexture. setSurface drops the previous
     * reference without releasing it; releaseSurface must be called for that, as
     * onSurfaceTextureDestroyed does before clearing the fields.
     */
    class SurfaceOwner {
        private Surface surface = null;

        private SurfaceTexture surfaceTexture = null;

        public SurfaceOwner() {

        }

        public void setSurface(Surface value) {
            surface = null;
            surface = value;
        }

        public void releaseSurface() {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }

        public Surface getSurface() {
            return surface;
        }

        public void setSurfaceTexture(SurfaceTexture value) {
            surfaceTexture = null;
            surfaceTexture = value;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    };

    public BralefenPlayView(Context context) {
        this(context, null);
    }

    /**
     * The screen-on flag goes on the window only when the context is an Activity. The player is
     * built here so open can be called before the view is attached.
     */
    public BralefenPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ensurePlayer();
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        startProgressTimer();
        // After onDetachedFromWindow released the player, this builds a fresh player and keeps
        // the SurfaceOwner, which has no Surface until the next onSurfaceTextureAvailable.
        ensurePlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        stopProgressTimer();
        if (player != null) {
            player.release();
            player = null;
            // The fresh player opens dataSource again once the surface is available.
            if (playing) openPending = true;
        }
    }

    /**
     * In the layout editor inflation stops before the TextureView is looked up, so textureView
     * stays null there and layoutVideo skips it.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.hj_ui_bralefen_playview, this);
        if (isInEditMode()) {
            return;
        }
        textureView = view.findViewById(R.id.playtextureview);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * ensurePlayer runs before the empty check, so even an empty path rebuilds a player after
     * stop. An empty path leaves dataSource and openPending unchanged.
     */
    public void open(String path) {
        LogUtils.d(TAG, "open = " + path + "+" + this);
        ensurePlayer();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mediaTypeOverride = null;
        dataSource = path;
        if (player != null && surfaceReady) {
            PlayParams param = buildParams(player.getMediaStyle(),
                    dataSource);
            player.open(param);
            playing = true;
            openPending = false;
        } else {
            openPending = true;
        }
    }

    /**
     * Same flow as open(path) but keeps mediaType as an override, which is reapplied if the open
     * is deferred to onSurfaceTextureAvailable.
     */
    public void open(String path, int mediaType) {
        ensurePlayer();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mediaTypeOverride = mediaType;
        dataSource = path;
        if (player != null && surfaceReady) {
            PlayParams param = buildParams(player.getMediaStyle(), dataSource);
            param.getOptions().mediaType = mediaType;
            player.open(param);
            playing = true;
            openPending = false;
        } else {
            openPending = true;
        }
    }

    /**
     * Returns false when no player exists, such as after stop, until open or attachment rebuilds
     * one.
     */
    public boolean start() {
        LogUtils.d(TAG, "start()" + this);
        if (player != null) {
            player.start();
            paused = false;
            return true;
        } else {
            return false;
        }
    }

    public boolean pause() {
        LogUtils.d(TAG, "pause()" + this);
        if (player != null) {
            player.pause();
            paused = true;
            return true;
        } else {
            return false;
        }
    }

    public void seekTo(int pos) {
        LogUtils.d(TAG, "seekTo");
        if (player != null) {
            player.seekTo(pos);
        }
    }

    /**
     * Releases the player and drops it; dataSource is kept, and the next open or window attach
     * creates a new player through ensurePlayer.
     */
    public void stop() {
        LogUtils.d(TAG, "stop()1," + this);
        if (player != null) {
            LogUtils.d(TAG, "stop()2," + this);
            player.release();
            player = null;
            paused = false;
            playing = false;
        }

    }

    /**
     * Unlike stop, keeps the player instance so it can be opened again without being rebuilt.
     */
    public void reset() {
        LogUtils.d(TAG, "reset()" + this);
        if (player != null) {
            player.reset();
            paused = false;
            playing = false;
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
    }


    /**
     * Read only by layoutVideo, which runs when the view or the video size changes, so a new value
     * shows on the next such change.
     */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 判断媒体是在播放中
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * 判断媒体是否处于暂停状态中
     */
    public boolean isPause() {
        return paused;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.d(TAG, "onSurfaceTextureAvailable");
        if (null != surfaceOwner && null != player) {
            surfaceOwner.setSurface(new Surface(surface));
            surfaceOwner.setSurfaceTexture(surface);
            if (!TextUtils.isEmpty(dataSource)) {
                if (openPending) {
                    LogUtils.d(TAG, "onSurfaceTextureAvailable 2");
                    PlayParams param = buildParams(player.getMediaStyle(), dataSource);
                    player.open(param);
                    playing = true;
                    openPending = false;
                } else if (null != player) {
                    LogUtils.d(TAG, "onSurfaceTextureAvailable 3");
                    player.setSurface(player.getHandle(), surfaceOwner.getSurface(),
                            0, width, height);
                }
            }

            surfaceReady = true;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.d(TAG, "onSurfaceTextureSizeChanged width " + width + " height " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean isfree = false;
        surfaceReady = false;
        if (null != surfaceOwner) {
            LogUtils.d(TAG, "onSurfaceTextureDestroyed");
            surfaceOwner.releaseSurface();

            surfaceOwner.setSurface(null);
            surfaceOwner.setSurfaceTexture(null);

            if (null != player) {
                // Passing a null surface detaches output from the player before the TextureView
                // frees the texture.
                player.setSurface(player.getHandle(), null, 0, 0, 0);
            }

            isfree = true;
        }
        // True lets the TextureView release the SurfaceTexture itself. With no owner,
        // false is returned and nothing here is released.
        return isfree;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 截取媒体文件的缩略图并保存
     */
    private boolean saveThumb(String path, String save_path, int videoWidth,
                              int videoHeight) {

        int ret = -1;
        MediaMsg msg = new MediaMsg();
        ret = msg.GetOnlyThumb(path, save_path, videoWidth, videoHeight,
                (int) 0);
        return (ret >= 0);
    }

    /**
     * 启动每秒一次的进度定时器
     */
    private void startProgressTimer() {
        if (null == timer) {
            timer = new Timer();
        }
        if (null == timerTask) {
            timerTask = new ProgressTimerTask(this);
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both fields are nulled and
     * startProgressTimer builds a new Timer and task.
     */
    private void stopProgressTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Negative readings are skipped, and the listener hears only changes while playing; for
     * example, polling 5000/60000 twice reports once.
     */
    final void notifyProgress() {
        if (player == null)
            return;
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        if (duration < 0 || position < 0) {
            return;
        }
        if (duration != lastDuration || position != lastPosition) {
            lastDuration = duration;
            lastPosition = position;
            if (stateListener != null && playing) {
                stateListener.onProgress(position, duration);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth != getWidth() || viewHeight != getHeight()) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            layoutVideo();
        }
    }

    /**
     * Picks the scale from the view-to-video ratios. For a 1080x1920 view and a 1920x1080 video,
     * scaleX is 0.5625 and scaleY about 1.78; CENTER_INSIDE takes 0.5625, giving 1080x607 with top
     * and bottom margins of 656, while CENTER_OUTSIDE takes 1.78, giving about 3413x1920 with
     * negative side margins that crop the overflow.
     */
    private void layoutVideo() {
        if (viewWidth == 0 || viewHeight == 0)
            return;
        if (videoWidth == 0 || videoHeight == 0)
            return;
        float scale = 0;
        float scaleX = (float) viewWidth / videoWidth;
        float scaleY = (float) viewHeight / videoHeight;
        if (scaleX >= scaleY) {
            switch (scaleType) {
                case SCALETYPE_CENTER_INSIDE:
                    scale = scaleY;
                    break;
                case SCALETYPE_CENTER_OUTSIDE:
                    scale = scaleX;
                    break;
                case SCALETYPE_FIT_XY:
                    // FIT_XY and any unknown scale type leave scale at 0, so the texture fills the
                    // whole view.
                    break;
            }
        } else if (scaleX < scaleY) {
            switch (scaleType) {
                case SCALETYPE_CENTER_INSIDE:
                    scale = scaleX;
                    break;
                case SCALETYPE_CENTER_OUTSIDE:
                    scale = scaleY;
                    break;
                case SCALETYPE_FIT_XY:
                    break;
            }
        }
        int width = viewWidth;
        int height = viewHeight;
        if (scale != 0) {
            width = (int) (videoWidth * scale);
            height = (int) (videoHeight * scale);
        }
        // Margins are half of the leftover space on each side, centring the texture; when it is
        // larger than the view they are negative.
        LayoutParams where = new LayoutParams(width, height);
        if (width != viewWidth) {
            where.setMargins((viewWidth - width) / 2, 0, (viewWidth - width) / 2, 0);
        }
        if (height != viewHeight) {
            where.setMargins(0, (viewHeight - height) / 2, 0, (viewHeight - height) / 2);
        }
        if (null != textureView)
            textureView.setLayoutParams(where);
    }

    /**
     * The first argument goes into mediaStyle, not mediaType; mediaType is set here only from the
     * override. Options are filled before build is called.
     */
    private PlayParams buildParams(int mediaType, String uri) {
        LogUtils.d(TAG, "set_param 1");
        PlayParams result = new PlayParams();
        PlayParams.Options params = result.getOptions();
        if (muted) {
            params.mute = 1;
        } else {
            params.mute = 0;
        }
        params.bufferMode = bufferMode;
        params.mediaStyle = mediaType;
        params.initMode = 1;
        params.url = uri;
        if (mediaTypeOverride != null) params.mediaType = mediaTypeOverride;
        LogUtils.d(TAG, "this media style " + mediaType);
        result.build();
        return result;
    }

    /**
     * Does nothing while a player exists. The handler gets the shared SurfaceOwner and no audio
     * capture, and is attached as listener only when init returns a non-negative result.
     */
    private void ensurePlayer() {
        if (null == player) {
            player = new PlayerCore();
            if (null == surfaceOwner) surfaceOwner = new SurfaceOwner();
            playerListener = new PlayEventHandler(surfaceOwner, null);
            if (player.init(0, bufferMode) < 0) return;
            player.setListener(playerListener);
        }
    }

    /**
     * Returns true when the native thumbnail call reports a non-negative result.
     */
    public static boolean saveVideoImage(String path, String save_path, int videoWidth, int videoHeight, int thumbType) {
        int ret = -1;
        MediaMsg msg = new MediaMsg();
        ret = msg.GetOnlyThumb(path, save_path, videoWidth, videoHeight, thumbType);
        return (ret >= 0);
    }

    /**
     * Parses the JSON returned by MediaMsg.GetOnlyInfo into a VideoInfo; any exception while
     * reading or parsing gives null.
     */
    public static VideoInfo getVideoInfo(String url) {
        MediaMsg msg = null;
        VideoInfo event = null;
        try {
            msg = new MediaMsg();
            Gson gson = new Gson();
            event = gson.fromJson(msg.GetOnlyInfo(url), VideoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return event;
    }

    /**
     * Returns 0 when the info or its format section is missing.
     */
    public static long getTotalTime(String videoPath) {
        VideoInfo info = BralefenPlayView.getVideoInfo(videoPath);
        if (info == null)
            return 0;
        if (info.getFormat() == null)
            return 0;
        // The duration string is in seconds. For example "12.5" gives 12500 ms. A null or
        // non-numeric value gives 0.
        long time;
        try {
            time = (long) (Double.parseDouble(info.getFormat().getDuration()) * 1000);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
        return time;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        stateListener = listener;
    }

    /**
     * Player callbacks that update this view's state and forward events to stateListener. The
     * SurfaceOwner is held through a WeakReference.
     */
    public class PlayEventHandler implements PlayerListener {

        WeakReference<SurfaceOwner> surfaceRef = null;
        AtomicBoolean resetOnPrepare = new AtomicBoolean(false);

        public PlayEventHandler(SurfaceOwner owner, audiocap audioCap) {
            if (owner != null)
                surfaceRef = new WeakReference<>(owner);

        }

        /**
         * Resets the given player in place and clears the view's playing flag, leaving the player
         * usable for another open.
         */
        private void resetPlayer(PlayerCore player) {
            if (player != null) {
                player.reset();
                playing = false;
            }
        }

        @Override
        public void onPrepared(PlayerCore player, int width, int height) {
            LogUtils.d(TAG, "onPrepared()" + player.getMediaStyle());
            if (resetOnPrepare.get())
                onVideoSizeChanged(player, width, height);
            if (player != null && !isPause()) {
                LogUtils.d(TAG, "onPrepared()  + start");
                player.start();
            }
        }

        @Override
        public void onCompletion(PlayerCore player) {
            LogUtils.d(TAG, "onCompletion() style " + player.getMediaStyle());
            resetPlayer(player);
            lastDuration = 0;
            paused = false;
            playing = false;
            //播完后，进度应显示当前总时长
            if (stateListener != null && player.getMediaStyle() == 0) {
                stateListener.onProgress(lastPosition, lastPosition);
                stateListener.onPlayCompelete();
            }
        }

        @Override
        public void onBeginPlay(PlayerCore player, int call) {
            LogUtils.d(TAG, "onBeginPlay()=" + player.getMediaStyle());
            if (0 == call) {
                if (null != surfaceRef) {
                    SurfaceOwner owner = surfaceRef.get();
                    player.setSurface(player.getHandle(),
                            owner.getSurface(), 0, 0, 0);
                }
            }

        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void onPlaySuccess(PlayerCore player) {
            LogUtils.d(TAG, "onPlaySuccess()");
            if (null != stateListener) {
                LogUtils.d(TAG, "onPlaySuccess1()");
                stateListener.onPlayFirstFrame();
            }
        }

        @Override
        public void onError(PlayerCore player, int op, int error) {
            LogUtils.d(TAG, "onErr() style " + player.getMediaStyle());
            resetPlayer(player);
            if (stateListener != null) {
                stateListener.onError(op, error);
            }
        }

        @Override
        public void onEvent(PlayerCore player, int what) {
        }

        @Override
        public void onVideoSizeChanged(PlayerCore player, int width, int height) {

            LogUtils.d(TAG, "onVideoSizeChanged = " + width + ","
                    + height);
            if (viewWidth != 0 && viewHeight != 0
                    && (videoWidth != width || videoHeight != height)) {
                videoWidth = width;
                videoHeight = height;
                layoutVideo();
                if (stateListener != null) {
                    stateListener.onVideoSizeChanged(width, height);
                }
            }
            if (null != surfaceRef) {
                SurfaceOwner owner = surfaceRef.get();
                if (width == 0 && height == 0) {
                    LogUtils.d(TAG, "onCtrlVideoSizeChanged width:0 height:0 query surface");
                    Surface surface = owner.getSurface();
                    if (surface != null) {
                        player.setSurface(player.getHandle(), surface, 0, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onSeekComplete() {
            if (null != stateListener) {
                stateListener.onSeekCompelete();
            }
        }

        @Override
        public void onNotify(int arg0) {
        }
    }

    /**
     * Callbacks raised by this view on errors, size changes, completion, the first frame, progress
     * and finished seeks; onProgress comes from the progress timer and from completion.
     */
    public static interface OnPlayStateListener extends KeepProguard {

        /**
         * 错误事件
         *
         * @param op   什么步骤出现的错误
         * @param what 错误具体代码
         */
        void onError(int op, int what);

        /**
         * 尺寸发生变化后的调用
         *
         * @param newWidth  新的宽度
         * @param newHeight 新的高度
         */
        void onVideoSizeChanged(int newWidth, int newHeight);

        /**
         * 正常播完
         */
        void onPlayCompelete();

        /**
         * 播放第一帧图片
         */
        void onPlayFirstFrame();

        /**
         * 进度更新的的事件
         *
         * @param curPos   位置
         * @param duration 媒体的总时长
         */
        void onProgress(int curPos, int duration);

        /**
         * 跳跃播放完毕后的事件
         */
        void onSeekCompelete();

        /**
         * 截屏完成后的事件回调
         */
        void onCaptureComplete();
    }
}
