/*
 * Overlays a live stream with a screen-clip recorder and then builds and publishes the clip. bind
 * supplies the anchor view and room, and startRecord configures the shared RecordManager to
 * capture that anchor's screen area. A Timer drives MSG_TIMER_TICK messages that update the clock
 * and stop the take at the maximum length. Stopping either abandons a take shorter than the
 * minimum or hands a long enough one to startBuild, which runs a RecordPublisher and switches the
 * overlay to an upload state. Handler messages then report progress, failure and saving. The flags
 * recording, buildPending, buildFailed, discarded and uploadPending pick which branch each back
 * press, click and dialog takes, and bind must run before startRecord because startRecord reads
 * the anchor view.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.user.LiveUserInfo;
import com.bralefen.sdk.liveplay.record.bean.LocalVideoInfo;
import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.core.RecordManager;
import com.bralefen.sdk.liveplay.record.core.RecordPublisher;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.HorizonalProgressView;
import com.bralefen.views.ProgressView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Recording overlay that is its own click listener and, through IHandler, receives messages from
 * its WeakHandler. All state lives on the view, so each instance runs one take at a time.
 */
public class LiveRecordView extends RelativeLayout implements
        View.OnClickListener, IHandler {

    private static final String logTag = "record";
    private static final int MSG_TIMER_TICK = 22;
    private static final int MSG_BUILD_START = 30;
    private static final int MSG_UPLOAD_PROGRESS = 31;
    private static final int MSG_SAVE_RECORD = 32;
    private static final int MSG_BUILD_FAILED = 33;
    /**
     * Default maximum take length in milliseconds. initViews replaces it with the preference value
     * in seconds times 1000, and because it is static the last view built sets it for every
     * instance.
     */
    private static int maxRecordTime = 30000;

    /**
     * Minimum take length in milliseconds, also set from preferences in initViews. Shorter takes
     * are abandoned instead of built, and the progress bar marks this point.
     */
    static int minRecordTime = 5000;
    /**
     * Tick period in milliseconds. Each tick flips the indicator's selected state, so at 500 ms
     * one full blink cycle takes 1 s.
     */
    private static int progressInterval = 500;
    RecordListener recordListener;
    Context context;
    ImageView smallVideoButton;
    TextView smallVideoCountText;
    String roomId;
    private View indicatorView;
    Button startButton;
    Button stopButton;
    /**
     * Set by onClick and cleared by a ResetClickLockTask posted 1000 ms later, so a second tap
     * inside that window on any view routed to onClick is ignored.
     */
    protected boolean clickLocked;
    Button restartButton;
    /**
     * The badge shows how far smallVideoCount has moved past this base. Both values return to 0
     * when the room changes.
     */
    int smallVideoCountBase = 0;
    private Button cleanScreenButton;
    int smallVideoCount = 0;
    private View recordLayout;
    private TextView timeText;
    private ProgressView progressView;
    /**
     * True from startRecord until stopRecordVideo or resetRecord. stopRecordVideo returns early
     * unless it is set, which keeps a take from being stopped twice.
     */
    boolean recording;
    /**
     * Elapsed milliseconds of the current take, refreshed on each tick and at stop, and set back
     * to 0 by resetRecord. Back and cancel compare it with minRecordTime to choose between closing
     * the overlay and finishing the take.
     */
    private long recordDuration;
    WeakHandler handler = new WeakHandler(this);
    /**
     * The timer and its task are created lazily and both are nulled when stopped, because a
     * cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private View anchorView;
    private RecordPublisher recordPublisher = null;
    private TextView tipText = null;
    /**
     * Metadata of the clip being built, created in startBuild and resent by resendPendingSave once
     * the activity returns.
     */
    RecordData recordData;
    private int normalColor, failedColor;
    /**
     * While true, saving a discarded take goes through a queued MSG_SAVE_RECORD with uploadPending
     * set instead of completing directly.
     */
    boolean activityStopped = false;
    /**
     * True from a long enough stop until the clip is saved or the overlay is dismissed. While set,
     * back and cancel open a give-up dialog instead of closing.
     */
    private boolean buildPending = false;
    /**
     * Set when the build fails. It makes the give-up path offer the save dialog, and a retry tap
     * clears it.
     */
    private boolean buildFailed = false;
    /**
     * Marks that the user left the take. It keeps a stopped take from showing the upload state,
     * routes a finished take to the give-up confirmation, and suppresses the success event on
     * save.
     */
    boolean discarded = false;
    /**
     * Atomic so that getAndSet in the save handler reports a deferred save exactly once even if
     * the message is sent twice.
     */
    AtomicBoolean uploadPending = new AtomicBoolean(false);
    private View progressLayout;
    private long recordStartTime = 0;
    private View uploadLayout;
    private HorizonalProgressView uploadProgress;
    private TextView uploadStateText;
    private boolean unusedFlag = false;
    long recordStartMillis = 0;
    private long previousStartMillis = 0;
    long recordStopMillis = 0;
    /**
     * Posted 3000 ms after the minimum-length tip appears on a cancelled take, and removed when a
     * new take starts so it cannot hide the next tip early.
     */
    private Runnable tipHideRunnable = new HideTipRunnable(this);
    private PopupWindow tipPopup;
    String originAuthor = "";
    String originNickname = "";
    private boolean recordVisible = false;
    private String videoDir;
    /**
     * Cleared once a cover bitmap is shown, which stops further onSmallVideoShow calls until
     * showDefaultSmallVideoIcon sets it again.
     */
    private boolean countUpdatable = true;
    /**
     * Set on the first tick at or past the minimum length, and cleared by showStartTip for the
     * next take.
     */
    private boolean minReached = false;
    private CustomDialog giveUpDialog = null;
    CustomDialog confirmDialog = null;

    public LiveRecordView(Context context) {
        this(context, null);
    }

    public LiveRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout and wires child views. In the layout editor it returns right after
     * inflating, before preferences and views are read. Preference values are in seconds, so a
     * maximum of 30 gives 30000 ms for both the progress total and the tick limit.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.hj_ui_liveplay_record_view, this);

        if (isInEditMode()) {
            return;
        }
        minRecordTime = PreferenceManager.getWatchRecordScreenVideoMinTime() * 1000;
        maxRecordTime = PreferenceManager.getWatchRecordScreenVideoMaxTime() * 1000;
        this.context = context;
        Button closeRecordView = (Button) findViewById(R.id.btnCancelRecord);
        closeRecordView.setOnClickListener(this);
        progressLayout = findViewById(R.id.recordProgressLayout);
        recordLayout = findViewById(R.id.layoutRecord);
        timeText = (TextView) findViewById(R.id.txtRecordTime);
        indicatorView = findViewById(R.id.imgRecordIndexer);
        tipText = (TextView) findViewById(R.id.txtRecordTip);
        progressView = (ProgressView) findViewById(R.id.recordProgressView);
        // The progress bar spans the whole maximum length, with a break point drawn at the minimum
        // length so the user can see when a take becomes long enough to keep.
        progressView.setTotalTime(maxRecordTime);
        progressView.setIsDrawMinLimitBreakPoint(true);
        ProgressView.setMinLimitBreakPoint(minRecordTime);

        findViewById(R.id.record_bg_view).setOnClickListener(this);
        startButton = (Button) findViewById(R.id.btnStartRecord);
        stopButton = (Button) findViewById(R.id.btnStopRecord);
        restartButton = (Button) findViewById(R.id.btnReStartRecord);
        smallVideoButton = (ImageView) findViewById(R.id.btnGoodSmallVideo);
        smallVideoCountText = (TextView) findViewById(R.id.goodSmallVideoCount);
        cleanScreenButton = (Button) findViewById(R.id.btnCleanScreen);

        uploadLayout = findViewById(R.id.record_upload_layout);
        uploadProgress = (HorizonalProgressView) findViewById(R.id.record_upload_state_progress);
        uploadStateText = (TextView) findViewById(R.id.record_upload_state_tv);
        // The upload area stays hidden until a build starts. Its click listener only matters once
        // showBuildFailed enables it for a retry.
        uploadLayout.setVisibility(INVISIBLE);
        uploadLayout.setOnClickListener(this);
        uploadProgress.setMAX(100.0f);
        uploadProgress.setRoundRect(true);

        // normalColor is used for upload text while building, and failedColor for the failed
        // message and for the upload bar itself.
        normalColor = getResources().getColor(R.color.hj_ui_color_T1);
        indicatorView.setBackgroundResource(R.drawable.hj_ui_record_indicator_bg);
        startButton.setBackgroundResource(R.drawable.hj_ui_record_start_selector);
        stopButton.setBackgroundResource(R.drawable.hj_ui_record_stop_selector);
        failedColor = getResources().getColor(R.color.hj_ui_record_progress_failed);
        uploadProgress.setColor(failedColor);

        showStartTip();

        initListeners();
    }

    /**
     * Hides restart, shows the small-video button, and attaches listener objects that each receive
     * this view. The start and stop listeners also receive the cooling-time array read from
     * preferences.
     */
    private void initListeners() {
        restartButton.setVisibility(INVISIBLE);
        smallVideoButton.setVisibility(VISIBLE);

        int[] config = PreferenceManager.getWatchRecordScreenVideoCoolTimeConfig();

        startButton.setOnClickListener(new StartClickListener(this, config));
        stopButton.setOnClickListener(new StopClickListener(this, config));
        startButton.setLongClickable(true);
        startButton.setOnLongClickListener(new StartLongClickListener(this));
        restartButton.setOnClickListener(new RestartClickListener(this));
        cleanScreenButton.setOnClickListener(new CleanClickListener(this));
        smallVideoButton.setOnClickListener(new SmallVideoClickListener(this));
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanDisabled());
        }
    }

    /**
     * Chooses the clean-screen button artwork from the listener's disabled state. It is reapplied
     * whenever the listener is set or the overlay is shown.
     */
    final void setCleanBtnBackground(boolean disabled) {
        if (disabled) {
            cleanScreenButton.setBackgroundResource(R.drawable.hj_ui_record_noclean_selector);
        } else {
            cleanScreenButton.setBackgroundResource(R.drawable.hj_ui_record_clean_selector);
        }
    }

    /**
     * Starts a take unless one is running, and removes any pending tip hide even when it returns
     * early. recordStartMillis is taken before the recorder is configured, so elapsed time
     * includes the setup.
     */
    public void startRecord() {
        removeCallbacks(tipHideRunnable);
        if (recording) {
            return;
        }
        recordStartMillis = System.currentTimeMillis();
        ToastUtils.hideToast();
        dismissTipPopup();
        tipText.setVisibility(INVISIBLE);
        indicatorView.setVisibility(VISIBLE);
        timeText.setVisibility(VISIBLE);
        recording = true;
        stopButton.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        smallVideoButton.setVisibility(INVISIBLE);
        smallVideoCountText.setVisibility(INVISIBLE);
        restartButton.setVisibility(VISIBLE);

        // Output directory, screen area and frame rate are reread on every take, so preference
        // changes apply to the next take.
        videoDir = HJDirUtils.getVideoDir();
        // Filled by getLocationOnScreen with the anchor's screen x and y. The -1 values are
        // overwritten before use.
        int[] xy = new int[]{-1, -1};
        anchorView.getLocationOnScreen(xy);
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();
        progressLayout.getLocationOnScreen(new int[]{-1, -1});
        // A 65 dp strip is cut from the bottom of the capture area; at density 3 that is 195 px.
        int toolbarHeight = DensityUtil.dip2px(getContext(), 65.0F);

        // Output width is the smaller of the anchor width and the preference width, so a 1080 px
        // anchor with a 720 preference records at 720 and a narrower anchor is never upscaled.
        boolean result = RecordManager.getInstance().setFrameRate(PreferenceManager.getWatchRecordScreenVideoFrameRate())
                .setOutputDir(videoDir)
                .setRecordArea(xy[0], xy[1], width, height - toolbarHeight, Math.min(width, PreferenceManager.getWatchRecordScreenVideoWidth()))
                .setCallback(new StartCallback(this)).start();
        // recording is already true here, so this runs the cancel branch of stopRecordVideo: the
        // UI resets and the recorder is abandoned with type 1, without a toast or tip.
        if (!result) {
            stopRecordVideo(true, false, 1);
        }
        LogUtils.f(logTag, "startRecordVideo result=" + result);
    }

    /**
     * Requires a listener, whose stream start time is kept for startBuild. It then clears the
     * progress bar and starts the tick timer.
     */
    final void onRecordStarted() {
        recordStartTime = recordListener.getRecordStartTime();
        progressView.reset();
        progressView.setCurrentState(ProgressView.State.START);
        startTimer();
    }

    /**
     * Stops the current take and lets the short or cancelled path show the user a message,
     * abandoning with type 1.
     */
    private void stopRecord(boolean cancel) {
        stopRecordVideo(cancel, true, 1);
    }

    /**
     * Ends the take and picks abandon or build. Example: with a 5000 ms minimum, stopping 3200 ms
     * after start abandons the take; cancelling also abandons it whatever the length. Otherwise
     * the recorder is stopped with true and the stop result arrives later, while buildPending
     * already blocks plain closing.
     */
    final void stopRecordVideo(boolean isCancel, boolean reportAbandoned, int abandonType) {
        LogUtils.f(logTag, "stopRecordVideo, isCancel:" + isCancel + ", isRecordStarted:" + recording + ", abandonType=" + abandonType);
        if (!recording) {
            return;
        }
        recordStopMillis = System.currentTimeMillis();
        recording = false;
        // Duration is computed before resetRecord in the short branch sets recordDuration back to
        // 0, so the progress segment and the comparison both use the real length.
        recordDuration = System.currentTimeMillis() - recordStartMillis;
        progressView.setCurrentState(ProgressView.State.PAUSE);
        progressView.putProgressList((int) recordDuration);
        if (recordDuration < minRecordTime || isCancel) {
            resetRecord();
            // A short, uncancelled take gets a toast naming the minimum in seconds, for example 5
            // for 5000 ms.
            if (context != null && !isCancel && reportAbandoned) {
                ToastUtils.showShort(context, context.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
            }
            // A cancelled take shows the same minimum text in the inline tip for 3 s instead of a
            // toast.
            if (isCancel && reportAbandoned) {
                tipText.setText(context.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
                tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tipText.setVisibility(View.VISIBLE);
                removeCallbacks(tipHideRunnable);
                postDelayed(tipHideRunnable, 3000);
            }
            RecordManager.getInstance().abandon(abandonType);
        } else {
            buildPending = true;
            buildFailed = false;
            RecordManager.getInstance().stop(true);
            // A discarded take skips the upload UI here. Its stop result is later routed to the
            // give-up confirmation instead of building.
            if (!discarded) {
                showUploadState();
                resetRecord();
            }
        }
    }

    /**
     * Records the current duration as a progress segment and abandons the recorder with type 3.
     * The recording flag and timer are left as they are.
     */
    final void restartRecord() {
        LogUtils.f(logTag, "restartRecordVideo");
        progressView.setCurrentState(ProgressView.State.PAUSE);
        progressView.putProgressList((int) recordDuration);
        stopButton.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        RecordManager.getInstance().abandon(3);
    }

    /**
     * Handles the recorder's stop result. Status 2 or -4 shows any message and builds if the clip
     * reaches the minimum, and 1 or -3 does the same except that a discarded take asks for
     * confirmation first. Other statuses only show their specific message, or post
     * BuildFailedRunnable. The take is always reset, and any negative status also restores the
     * idle buttons.
     */
    private void onRecordStopped(RecordManager.RecordStopInfo stopInfo) {
        int status = stopInfo.getStatus();
        LogUtils.f(logTag, "onRecordStopped status=" + status + ", flag=" + stopInfo.getFlag()
                + ", duration=" + stopInfo.getDuration() + ", msg=" + stopInfo.getMessage());
        if (status == 2 || status == -4) {
            if (!TextUtils.isEmpty(stopInfo.getMessage())) {
                ToastUtils.showShort(context, stopInfo.getMessage());
            }
            // startBuild queues MSG_BUILD_START instead of switching the UI directly, so for -4
            // the resetButtons call at the end of this method runs first and the upload state then
            // replaces it.
            if (stopInfo.getDuration() >= minRecordTime) {
                startBuild(stopInfo.getVideoPath(), stopInfo.getCoverPath());
            } else {
                resetButtons();
            }
        }
        if (status == 1 || status == -3) {
            if (stopInfo.getDuration() >= minRecordTime) {
                if (discarded) {
                    showGiveUpConfirm(stopInfo.getVideoPath(), stopInfo.getCoverPath());
                } else {
                    startBuild(stopInfo.getVideoPath(), stopInfo.getCoverPath());
                }
            } else {
                resetButtons();
            }
        }
        if (status == -2) {
            ToastUtils.showShort(context, R.string.hj_ui_liveplay_record_failed_no_space);
        } else if (status == -1) {
            ToastUtils.showShort(context, R.string.hj_ui_liveplay_record_failed_no_permission);
            // Without permission the overlay is closed completely instead of being left ready for
            // another try.
            dismissRecord();
        } else if (status == -5) {
            ToastUtils.showToast(context, R.string.hj_ui_liveplay_record_failed);
        } else if (status == -6){
            post(new BuildFailedRunnable(this));
        }
        resetRecord();
        if (status < 0) {
            resetButtons();
        }
    }

    /**
     * Wall-clock milliseconds since the take started; a start at 1000 and a tick at 7500 give
     * 6500.
     */
    private long getRecordTotalTime() {
        return System.currentTimeMillis() - recordStartMillis;
    }

    /**
     * Cancels with reporting on. If a take is running, the user sees the minimum-length tip and
     * the recorder is abandoned with type 1.
     */
    private void cancelRecord() {
        LogUtils.f(logTag, "cancelRecord");
        stopRecord(true);
    }

    /**
     * Always returns false, leaving the caller to decide whether to run its own back handling.
     * During a build it asks before giving up. A take shorter than the minimum, including no take
     * at all, closes the overlay. A longer one is marked discarded and stopped so that its stop
     * result leads to the keep-or-discard question.
     */
    public boolean onBackPressed() {
        if (buildPending) {
            showGiveUpDialog();
        } else {
            if (recordDuration < minRecordTime) {
                dismissRecord();
            } else {
                discarded = true;
                stopRecordVideo(false, false, 1);
            }
        }
        return false;
    }

    /**
     * Fixed-delay schedule with no initial delay, so the first tick comes at once and later ones
     * follow roughly every progressInterval ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TickTask(this);
        }
        timer.schedule(timerTask, 0, progressInterval);
    }

    /**
     * Queued tick messages are also removed, so a tick posted just before the stop cannot update
     * the clock afterward.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            handler.removeMessages(MSG_TIMER_TICK);
        }
    }

    /**
     * Posted on the clicked view, so the unlock waits for that view's message queue.
     */
    private void resetClickLock(View view) {
        view.postDelayed(new ResetClickLockTask(this), 1000);
    }

    @Override
    public void onClick(View v) {
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        resetClickLock(v);
        int id = v.getId();
        // The cancel button mirrors onBackPressed, and also logs a close event when no build is
        // pending.
        if (id == R.id.btnCancelRecord) {
            if (buildPending) {
                showGiveUpDialog();
            } else {
                if (recordDuration < minRecordTime) {
                    dismissRecord();
                } else {
                    discarded = true;
                    stopRecordVideo(false, false, 1);
                }
                EventAgentWrapper.onCloseRecordVideoClick(getContext(), roomId, originAuthor);
            }
        } else if (id == R.id.record_bg_view) {
            onRecordBackgroundClick();
        } else if (id == R.id.record_upload_layout) {
            if (recordPublisher != null) {
                recordPublisher.retry();
            }
            // start building
            buildFailed = false;
            buildPending = true;
            showUploadState();

            uploadProgress.setProgress(0);
            if (uploadStateText != null) {
                uploadStateText.setTextColor(normalColor);
                uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
            }
        }

    }

    /**
     * Stores the capture anchor, room and original author details, and returns this view for
     * chaining. It must run before startRecord.
     */
    public LiveRecordView bind(View anchor, String roomId,
                               String originAuthor, String originNickname) {
        setRoomId2(roomId);
        anchorView = anchor;
        this.originAuthor = originAuthor;
        this.originNickname = originNickname;
        return this;
    }

    /**
     * Badge counts reset only when the room actually changes. Rebinding the same room keeps them,
     * and a null room on a fresh view still resets once.
     */
    public void setRoomId2(String roomId) {
        if (this.roomId == null || !this.roomId.equals(roomId)) {
            smallVideoCountBase = 0;
            smallVideoCount = 0;
            showDefaultSmallVideoIcon();
            smallVideoCountText.setText("");
            smallVideoCountText.setVisibility(INVISIBLE);
            this.roomId = roomId;
        }
    }

    /**
     * Returns the record controls to idle without touching the recorder. The last start time moves
     * to previousStartMillis, and the upload bar is cleared to 0 with the building text so the
     * next build begins clean.
     */
    public void resetRecord() {
        recording = false;
        stopTimer();
        recordDuration = 0;
        tipText.setVisibility(VISIBLE);
        indicatorView.setVisibility(INVISIBLE);
        timeText.setVisibility(INVISIBLE);
        timeText.setText("00:00");
        indicatorView.setSelected(false);
        progressView.reset();
        progressView.setCurrentState(ProgressView.State.PAUSE);
        previousStartMillis = recordStartMillis;
        recordStartMillis = 0;
        recordStartMillis = 0;
        uploadProgress.setProgress(0);
        if (uploadStateText != null) {
            uploadStateText.setTextColor(normalColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
        }
    }

    /**
     * Opens the overlay in its idle state. The count request runs first and its result arrives
     * later. discarded and uploadPending are cleared because a new session starts here.
     */
    public void showRecordView() {
        requestMomentCount();
        if (recordListener != null) {
            recordListener.onRecordReset();
        }
        setVisibility(VISIBLE);
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
        if (recordLayout != null) {
            recordLayout.setVisibility(VISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(VISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(VISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(INVISIBLE);
        }
        if (smallVideoButton != null) {
            smallVideoButton.setVisibility(VISIBLE);
        }
        if (restartButton != null) {
            restartButton.setVisibility(INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(INVISIBLE);
        }
        showStartTip();
        recordVisible = true;
        discarded = false;
        uploadPending.set(false);
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanDisabled());
        }
    }

    /**
     * GET request for the moment count, with the room id as relateid. The result goes to
     * MomentCountCallback.
     */
    private void requestMomentCount() {
        MomentCountCallback callback = new MomentCountCallback(this);
        ModelRequest request = new ModelRequest<>(HttpConstant.FEED.MOMENT_COUNT, callback);
        request.addGetParameter("relateid", roomId);
        HttpClient.addRequest(request);
    }

    /**
     * Updates the badge only when the count exceeds the base, showing the difference capped at 99;
     * base 0 and count 150 show "99", and a count at or below the base leaves the text unchanged.
     * The badge only appears while the small-video button is visible. Any positive stored count
     * then notifies the listener, and zero restores the default icon.
     */
    final void setSmallVideoCount(int count) {
        if (smallVideoCountText != null) {
            if (count > smallVideoCountBase) {
                int diff = Math.min(99, count - smallVideoCountBase);
                smallVideoCount = count;
                smallVideoCountText.setText(String.valueOf(diff));
                if (smallVideoButton.getVisibility() == VISIBLE) {
                    smallVideoCountText.setVisibility(VISIBLE);
                }
            }
            if (smallVideoCount > 0) {
                refreshSmallVideo();
            } else {
                showDefaultSmallVideoIcon();
            }
        }
    }

    /**
     * Skipped while a cover bitmap is displayed, so the listener is not asked again until the
     * default icon returns.
     */
    private void refreshSmallVideo() {
        if (!countUpdatable) {
            return;
        }
        if (recordListener != null) {
            recordListener.onSmallVideoShow();
        }
    }

    /**
     * Showing a cover blocks further onSmallVideoShow callbacks.
     */
    public void setSmallVideoCover(Bitmap bmp) {
        countUpdatable = false;
        if (smallVideoButton != null) {
            smallVideoButton.setImageDrawable(new BitmapDrawable(getResources(), bmp));
        }
    }

    public void showDefaultSmallVideoIcon() {
        countUpdatable = true;
        if (smallVideoButton != null) {
            smallVideoButton.setImageResource(R.drawable.hj_ui_record_avatar_gray);
        }
    }

    public boolean isRecordVisible() {
        return recordVisible;
    }

    /**
     * Closes the overlay. The build flags are cleared before the cancel so nothing that follows
     * treats a build as pending, and a running take is abandoned. The view is then hidden and the
     * controls, timer and tip are reset.
     */
    public void dismissRecord() {
        if (recordListener != null) {
            recordListener.onRecordHidden();
        }
        buildPending = false;
        buildFailed = false;
        cancelRecord();
        this.setVisibility(GONE);
        recordVisible = false;
        showStartTip();
        resetButtons();
        resetRecord();
        dismissTipPopup();
    }

    /**
     * Restores the idle tip text and arrow icon, and clears minReached for the next take.
     */
    final void showStartTip() {
        minReached = false;
        tipText.setText(R.string.hj_ui_liveplay_record_start_tip);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
        tipText.setVisibility(VISIBLE);
    }

    public void dismissDialogs() {
        if (giveUpDialog != null) {
            giveUpDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * When the activity comes back, a save deferred while it was stopped is sent again.
     */
    public void setActivityStop(boolean stop) {
        activityStopped = stop;
        if (!stop) {
            resendPendingSave();
        }
    }

    /**
     * Sends the current recordData as a save message, but only while a deferred save is still
     * pending.
     */
    private void resendPendingSave() {
        if (uploadPending.get()) {
            Message msg = handler.obtainMessage(MSG_SAVE_RECORD);
            msg.obj = recordData;
            handler.sendMessage(msg);
        }
    }

    /**
     * Shown when the user leaves after a failed build. The left button closes the overlay and logs
     * the given-up build, and the other button only closes the dialog.
     */
    private void showSaveDialog() {
        confirmDialog = new CustomDialog(getContext());
        confirmDialog.setTitle(getContext().getString(
                R.string.hj_ui_liveplay_record_save_ask));
        confirmDialog.setOkText(getContext().getString(
                R.string.hj_ui_liveplay_record_save_ok));
        confirmDialog.setCancelText(getContext().getString(
                R.string.hj_ui_liveplay_record_save_cancel));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (v.getId() == R.id.dlg_btn_left) {
                    dismissRecord();
                    if (recordData != null) {
                        EventAgentWrapper.onGiveupBuildRecordFailed(getContext(), roomId, originAuthor, recordData.getVideo(), recordData.getTitle(), recordData.getQtCost());
                    }
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Only acts while a build is pending, and switches to the save dialog once the build has
     * failed. On the left button it marks the take discarded and cancels the publisher, or closes
     * the overlay if there is no publisher.
     */
    public void showGiveUpDialog() {
        if (!buildPending) {
            return;
        }
        if (buildFailed) {
            showSaveDialog();
            return;
        }
        confirmDialog = new CustomDialog(getContext());
        confirmDialog.setTitle(getContext().getString(
                R.string.hj_ui_liveplay_record_build_give_up_ask));
        confirmDialog.setOkText(getContext().getString(
                R.string.hj_ui_liveplay_record_build_give_up_ok));
        confirmDialog.setCancelText(getContext().getString(
                R.string.hj_ui_liveplay_record_build_give_up_cancel));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (v.getId() == R.id.dlg_btn_left) {
                    discarded = true;
                    RecordPublisher rp = recordPublisher;
                    if (rp != null) {
                        rp.cancel();
                    } else {
                        dismissRecord();
                    }
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Asks whether to keep a discarded take that reached the minimum length. On the left button it
     * keeps the clip locally: if the activity is stopped, uploadPending is set and a save message
     * carries the data, otherwise the overlay hides, the listener gets the data, the recorder is
     * released and a toast confirms. Any other button restores the idle controls.
     */
    private void showGiveUpConfirm(final String video, final String cover) {
        giveUpDialog = new CustomDialog(getContext());
        giveUpDialog.setTitle(getContext().getString(
                R.string.hj_ui_liveplay_record_give_up_ask));
        giveUpDialog.setOkText(getContext().getString(
                R.string.hj_ui_liveplay_record_give_up_ok));
        giveUpDialog.setCancelText(getContext().getString(
                R.string.hj_ui_liveplay_record_give_up_cancel));
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                giveUpDialog.dismiss();
                if (view.getId() == R.id.dlg_btn_left) {
                    // do actual saving
                    if (activityStopped) {
                        uploadPending.set(true);
                        RecordData rd = RecordData.createFromRecord().setVideo(video)
                                .setOriginAuthor(originAuthor).setRoomId(roomId);
                        Message msg = handler.obtainMessage(MSG_SAVE_RECORD);
                        msg.obj = rd;
                        handler.sendMessage(msg);
                        return;
                    }
                    hideAfterSave();
                    RecordData rd = RecordData.createFromRecord().setVideo(video)
                            .setOriginAuthor(originAuthor).setRoomId(roomId);
                    if (recordListener != null) {
                        recordListener.onRecordSaved(rd);
                    }
                    RecordManager.getInstance().release();
                    ToastUtils.showToast(context, R.string.qt_record_saved_notice);
                } else {
                    resetButtons();
                }
            }
        });
        giveUpDialog.show();
    }

    /**
     * Shows the idle controls and hides the upload area. The badge is refreshed when the count
     * differs from its base.
     */
    private void resetButtons() {
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
        if (recordLayout != null) {
            recordLayout.setVisibility(VISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(VISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(INVISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(VISIBLE);
        }
        if (smallVideoButton != null) {
            smallVideoButton.setVisibility(VISIBLE);
        }
        if (smallVideoCountBase != smallVideoCount) {
            setSmallVideoCount(smallVideoCount);
        }
        if (restartButton != null) {
            restartButton.setVisibility(INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Ignores every message once the context is gone or its activity is finishing. The context is
     * cast to Activity, so the view must be created with an Activity context.
     */
    @Override
    public void handleMessage(Message msg) {
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        switch (msg.what) {
            // The overlay is hidden in every case. The success event fires only when the take was
            // not discarded; a discarded take kept locally is reported to the listener and the
            // recorder is released. Publisher URLs are copied only if a publisher exists.
            case MSG_SAVE_RECORD:
                dismissDialogs();
                buildPending = false;
                buildFailed = false;
                hideAfterSave();
                if (!discarded) {
                    uploadPending.set(false);
                    RecordData rd = (RecordData) msg.obj;
                    RecordPublisher publisher = recordPublisher;
                    if (publisher != null) {
                        rd.setContentId(publisher.getContentId());
                        rd.setVideoUrl(publisher.getVideoUrl());
                        rd.setCoverUrl(publisher.getCoverUrl());
                    }
                    rd.setWidth(RecordManager.getInstance().getVideoWidth());
                    rd.setHeight(RecordManager.getInstance().getVideoHeight());
                    if (recordListener != null) {
                        recordListener.onRecordSaved(rd);
                    }
                    EventAgentWrapper.onPlayRecordSuccess(context, roomId, originAuthor);
                } else if (uploadPending.getAndSet(false)) {
                    if (recordListener != null) {
                        recordListener.onRecordSaved((RecordData) msg.obj);
                    }
                    RecordManager.getInstance().release();
                }
                break;
            // Queued by startBuild. It marks the build pending, swaps the controls for the upload
            // bar and clears the take.
            case MSG_BUILD_START:
                buildPending = true;
                buildFailed = false;
                showUploadState();
                resetRecord();
                break;
            case MSG_UPLOAD_PROGRESS:
                // arg1 is taken as the percentage, since the bar's maximum is 100.
                setUploadProgress(msg.arg1);
                break;
            case MSG_BUILD_FAILED:
                showBuildFailed();
                break;
            case MSG_TIMER_TICK:
                // A tick that arrives after the take ended only resets the controls.
                if (!recording) {
                    resetRecord();
                    return;
                }
                recordDuration = getRecordTotalTime();
                // Reaching the maximum stops the take without cancelling, which takes the build
                // branch because the maximum is above the minimum.
                if (recordDuration >= maxRecordTime) {
                    stopRecord(false);
                } else {
                    if (recordDuration >= minRecordTime && !minReached) {
                        minReached = true;
                    }

                    // Whole seconds, zero-padded below 10: 7400 ms shows "00:07" and 23000 ms
                    // shows "00:23".
                    long durationSec = recordDuration / 1000;
                    if (durationSec < 10) {
                        timeText.setText("00:0" + durationSec);
                    } else {
                        timeText.setText("00:" + durationSec);
                    }
                    indicatorView.setSelected(!indicatorView.isSelected());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the clip metadata from the recorded video and cover, the current user, the original
     * author and the room, plus the stream start time captured in onRecordStarted. It creates a
     * publisher whose callback carries the video path, publishes with the gift-tag description,
     * then queues the UI switch.
     */
    final void startBuild(String video, final String cover) {
        recordData = RecordData.createFromRecord().setVideo(video).setCover(cover)
                .setAuthor(LiveUserInfo.getUid()).setOriginAuthor(originAuthor)
                .setOriginNickname(originNickname).setNickname(LiveUserInfo.getNickname()).setRoomId(roomId);
        recordData.setRecordStreamTime(recordStartTime);
        recordPublisher = new RecordPublisher(new RecordBuildCallback(this, video));
        String extra = buildDescription(recordData);
        recordPublisher.setDescription(extra).publish(recordData);
        handler.sendEmptyMessage(MSG_BUILD_START);
    }

    private void onRecordBackgroundClick() {
    }

    /**
     * Builds the tip popup once and reuses it until dismissTipPopup clears it. It is not focusable
     * and closes on an outside touch.
     */
    private void initTipPopup() {
        if (getContext() == null) {
            return;
        }
        if (tipPopup == null) {
            View tipContainer = LayoutInflater.from(getContext()).inflate(
                    R.layout.hj_ui_popup_tips, null, false);

            TextView textview = (TextView) tipContainer.findViewById(R.id.textview);
            textview.setText(R.string.hj_ui_liveplay_record_start_tip);
            tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
            textview.setBackgroundResource(R.drawable.hj_ui_popup_tips_bg);
            textview.setTextColor(0xFF000000);
            tipPopup = new PopupWindow(tipContainer, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, false);
            tipPopup.setBackgroundDrawable(new BitmapDrawable());
            tipPopup.setOutsideTouchable(true);
            tipPopup.update();
        }
    }

    /**
     * Display width in pixels, from the context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The preference counter lets the tip show twice at most: 0 shows and stores 1, 1 shows and
     * stores 2, and 2 returns. The count is saved before showing, and a TipHideTask is posted for
     * 3000 ms later.
     */
    private void showTipOnce() {
        int showCnt = PreferenceManager.getInt("live_record_video_start_show", 0);
        if (showCnt > 1) {
            return;
        }
        if (tipPopup == null) {
            initTipPopup();
        }
        PreferenceManager.setInt("live_record_video_start_show", showCnt + 1);
        tipPopup.showAtLocation(startButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                startButton.getHeight());
        handler.postDelayed(new TipHideTask(this), 3000);
    }

    /**
     * Dropping the popup after dismissal makes the next initTipPopup inflate a new one.
     */
    public void dismissTipPopup() {
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * Applies the clean-button artwork at once, because initListeners runs in the constructor
     * before any listener can be set.
     */
    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
        if (this.recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanDisabled());
        }
    }

    /**
     * Only common-video records get a description: unique non-empty gift names wrapped in # in
     * first-seen order, so gifts Rose, Car, Rose give "#Rose##Car#". Any other case yields an
     * empty string.
     */
    private String buildDescription(RecordData publishInfo) {
        StringBuilder builder = new StringBuilder();

        if (publishInfo.isModeTypeCommonVideo()) {
            ArrayList<LocalVideoInfo> list = publishInfo.getLocalVideoInfoList();
            if (list != null && !list.isEmpty()) {
                Set<String> set = new LinkedHashSet<String>();
                for (LocalVideoInfo info : list) {
                    if (info != null && !TextUtils.isEmpty(info.giftName)) {
                        set.add("#" + info.giftName + "#");
                    }
                }
                for (String s : set) {
                    builder.append(s);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Hides the record controls and shows the upload bar. The area stays disabled so taps during a
     * running build do not trigger a retry.
     */
    private void showUploadState() {
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
        if (recordLayout != null) {
            recordLayout.setVisibility(View.INVISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(View.INVISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(View.INVISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(View.INVISIBLE);
        }
        if (restartButton != null) {
            restartButton.setVisibility(View.INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(View.VISIBLE);
        }
        if (uploadProgress != null) {
            uploadProgress.setVisibility(View.VISIBLE);
        }
    }

    private void setUploadProgress(int progress) {
        if (uploadProgress != null) {
            uploadProgress.setProgress(progress);
        }
    }

    /**
     * Makes the upload area a tappable retry target. The bar is hidden and zeroed, and the text
     * turns to the failed color.
     */
    private void showBuildFailed() {
        buildFailed = true;
        if (uploadLayout != null) {
            uploadLayout.setEnabled(true);
            uploadLayout.setVisibility(View.VISIBLE);
        }
        if (uploadProgress != null) {
            uploadProgress.setVisibility(View.INVISIBLE);
            uploadProgress.setProgress(0);
        }
        if (uploadStateText != null) {
            uploadStateText.setTextColor(failedColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_failed_retry);
        }
    }

    /**
     * Hides the overlay after a save and notifies the listener, leaving the tip and buttons ready
     * for the next opening.
     */
    private void hideAfterSave() {
        if (recordListener != null) {
            recordListener.onRecordHidden();
        }
        setVisibility(GONE);
        recordVisible = false;
        showStartTip();
        resetButtons();
    }

    /**
     * Host callbacks. The view asks for the clean-screen state and the stream start time, and
     * reports reset, hide, save and small-video events.
     */
    public interface RecordListener {

        /**
         * Read whenever the listener is set or the overlay is shown, to pick the clean-screen
         * artwork.
         */
        boolean isCleanDisabled();

        void onRecordVisibilityChanged(boolean shown);

        void onRecordReset();

        /**
         * Receives the clip data after a build finishes, or after a discarded take is kept
         * locally.
         */
        void onRecordSaved(RecordData recordData);

        void onRecordHidden();

        /**
         * Read in onRecordStarted with no null check and stored on the clip as its stream time.
         */
        long getRecordStartTime();

        void onRecordAbandoned(int abandonType);

        /**
         * Called when there are new small videos and the default icon is shown.
         */
        void onSmallVideoShow();
    }
}
