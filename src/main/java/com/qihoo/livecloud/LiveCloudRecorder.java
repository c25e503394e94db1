/*
 * Wraps a native publishing session in one shared recorder that sends camera and microphone frames
 * to an encoder and streams them after a scheduling lookup. Callers get the instance from
 * staticCreate, call setConfig and then createSession, attach inputs with setInput, and then call
 * start and prepare. The schedule reply from prepare connects if the state is still
 * PLAY_LIVE_INIT. The publisher's event 7 then moves playState to PLAY_STREAM_CONNECT, the only
 * state in which frames reach Publish.encode. A timer started by start() fires once a second to
 * sample bytes sent and to drive the publisher's encode loop. stop ends the inputs and disconnects
 * or closes the session on background threads, while pauseRecorder and resumeRecorder suspend and
 * restore capture without ending the session.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderOutputImageCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.input.WaterMarker;
import com.qihoo.livecloud.recorder.input.audio.AudioInput;
import com.qihoo.livecloud.recorder.input.camera.CameraInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.Stats;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推流层<br>
 * 推流流程: <br>
 * 1. (非必须)获取LiveCloudRecorder的实例LiveCloudRecorder.staticCreate() <br>
 * 2. 创建推流实例
 * {@linkplain LiveCloudRecorder#createSession(PublishSettings)}<br>
 * 3. 对该实例设置回调
 * {@linkplain LiveCloudRecorder#setCallBack(RecorderCallBack)} <br>
 * 4. 对该实例设置视频采集回调
 * {@linkplain LiveCloudRecorder#setInput(Context, int, Camera, MediaSettings)}<br>
 * 5. 对该实例设置水印参数(如果有)
 * {@linkplain LiveCloudRecorder#setWaterMarkState(boolean)}
 * {@linkplain LiveCloudRecorder#addWaterMark(Bitmap, int, int, int)}<br>
 * 6. 开始采集
 * {@linkplain LiveCloudRecorder#start()}<br>
 * 7. 开始编码
 * {@linkplain LiveCloudRecorder#prepare()} <br>
 * 8. 停止推流
 * {@linkplain LiveCloudRecorder#stop(int)}<br>
 */
public class LiveCloudRecorder implements RecorderCallBack {
    private static final String TAG = "LiveCloudRecorder";

    /**
     * Shared instance handed out by staticCreate; release() clears it, so the next staticCreate
     * builds a fresh one.
     */
    private static LiveCloudRecorder mCloudRecorder = null;

    /**
     * Native publishing session, created lazily in createSession and reused by later sessions;
     * most public methods do nothing while it is null.
     */
    Publish mPublish = null;

    /**
     * Camera capture source, built in setInput for type 0 and set back to null by stop().
     */
    private CameraInput mVideoInput = null;

    private InputCallBack mVideoInputCallBack = null;

    /**
     * Microphone capture source, created only when isNeedAudioEncode() holds; pauseRecorder and
     * stop discard it and resumeAudioRecorder rebuilds it.
     */
    AudioInput mAudioInput = null;

    InputCallBack mAudioInputCallBack = null;

    /**
     * playState values: createSession sets PLAY_LIVE_INIT, start sets PLAY_LIVE_START, publisher
     * event 7 and resumeRecorder set PLAY_STREAM_CONNECT, pauseRecorder sets PLAY_LIVE_PAUSE, stop
     * sets PLAY_LIVE_STOP and release sets PLAY_LIVE_UNINIT.
     */
    public static final int PLAY_LIVE_UNINIT = 0;
    public static final int PLAY_LIVE_INIT = 1;
    public static final int PLAY_LIVE_START = 2;
    public static final int PLAY_STREAM_CONNECT = 3;
    public static final int PLAY_LIVE_PAUSE = 4;
    public static final int PLAY_LIVE_STOP = 5;
    private Context mContext;
    private MediaSettings mMediaSettings;

    /**
     * Read by capture callbacks on their own threads to gate encoding; only PLAY_STREAM_CONNECT
     * lets frames through.
     */
    int playState = PLAY_LIVE_UNINIT;

    RecorderCallBack callBack;

    /**
     * Receives every scheduling reply from prepare and, in addition, publisher event 101.
     */
    private RecorderStateCallBack recorderStateCallBack;

    RecorderOutputImageCallBack recorderOutputImageCallBack;

    /**
     * Scheduling endpoint. Unless test_setSchedulingUrl set it, prepare may replace it with a
     * second default, and a schedule reply with id 1 replaces it with the returned next URL.
     */
    private String mUrl = "http://g2.live.360.cn/";
    /**
     * Protocol sent with scheduling; a reply with id 128 overwrites it with the returned video
     * protocol.
     */
    private int mProto = 1;

    /**
     * Target for doPreview: a SurfaceView receives the camera's holder and a TextureView its
     * surface texture; release() clears it.
     */
    private View displayView = null;

    private PublishSettings mPublishSettings = null;

    /**
     * Must be set through setConfig before createSession and prepare, which throw
     * NullPointerException when it is missing.
     */
    LiveCloudConfig mLiveCloudConfig; //推流设置参数

    /**
     * Set only by test_setSchedulingUrl; while true, prepare keeps mUrl instead of choosing an
     * endpoint by cid.
     */
    private boolean mSetScheduleUrl = false;

    /**
     * Resume-push mode: prepare returns at once, and connect() respawns from setRespawn data
     * instead of opening a new connection.
     */
    boolean mResumePush = false;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    String mScheduleCallbackEncodeType; //调度回调编码类型

    /**
     * Pass-through string sent with each scheduling request; set by setScheduleUserData and null
     * until then.
     */
    private String userData = null;

    private int interval = 3000;

    /**
     * Latest copy of a camera frame taken while connected, with its size in the next two fields;
     * getSoftEncodeOutputImage hands it to the output image callback.
     */
    public byte[] tempOutputImage;

    public int tempOutputImageWidth;

    public int tempOutputImageHeight;

    /**
     * Time of the last snapshot hand-off, used to limit getSoftEncodeOutputImage to one hand-off
     * per 800 ms.
     */
    public long savePicTimeStamp;

    /**
     * A single worker thread, so snapshot callbacks run one at a time and off the caller's thread;
     * release() shuts it down and sets it to null.
     */
    ExecutorService savePicThreadPool = Executors.newSingleThreadExecutor();

    /**
     * Reached only through staticCreate, which keeps a single instance.
     */
    private LiveCloudRecorder(boolean flag) {
        mResumePush = flag;
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "mResumePush=" + mResumePush);
        }
    }


    /**
     * 断开重推时的重推信息
     */
    private String mInfo = null;
    /**
     * connect() respawns only when mInfo is non-null and mLen is non-zero; otherwise it reports
     * event -201.
     */
    private int mLen = 0;

    /**
     * 获取推流类实例
     *
     * @param flag true 支持重新推流
     * @return LiveCloudRecorder
     */
    public static LiveCloudRecorder staticCreate(boolean flag) {
        // The flag is applied only when the instance is first created; later calls return the
        // existing instance with its original mResumePush.
        if (mCloudRecorder == null) {
            mCloudRecorder = new LiveCloudRecorder(flag);
        }
        return mCloudRecorder;
    }


    /**
     * 获取推流类实例
     *
     * @param context       Application上下文
     * @param resumePushFlag 如果是true，表示断开重推，不需要调用prepare方法
     * @return LiveCLoudRecorder 单例
     */
    public static LiveCloudRecorder staticCreate(Context context, boolean resumePushFlag) {
        // Hands the publisher the application context, which outlives any Activity passed in; a
        // null context skips this step and only returns the instance.
        mCloudRecorder = staticCreate(resumePushFlag);
        if (context != null) {
            setAppContextToPublish(context.getApplicationContext());
        }
        return mCloudRecorder;
    }

    /**
     * 初始化推流模块
     *
     * @return 初始化结果
     */
    public static int init() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "init");
        }
        return Publish.initPublish();
    }

    /**
     * 设置全局上下文
     *
     * @param context Application上下文
     */
    private static void setAppContextToPublish(Context context) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setAppContextToPublish");
        }
        Publish.setAppContextToPublish(context);
    }

    /**
     * 反初始化推流模块
     *
     * @return int
     */
    public static int unInit() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "unInit");
        }
        return Publish.unInitPublish();
    }

    /**
     * 创建推流实例<br>
     * 注: 此方法为必须调用方法
     *
     * @param publishSettings 推流配置
     * @return sessionId
     */
    public int createSession(PublishSettings publishSettings)
            throws NullPointerException {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "createSession");
        }
        // Both the settings and a prior setConfig are required; if either is missing this throws
        // before any publisher is built.
        if (publishSettings == null) {
            throw new NullPointerException("Publishsetting is null");
        }
        if (null == mLiveCloudConfig) {
            throw new NullPointerException("LiveCloudConfig is null");
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "cid=" + mLiveCloudConfig.getCid());
        }
        if (null == mPublish) {
            mPublish = new Publish();
        }
        mPublishSettings = publishSettings;
        // A positive id means success, and only then does this object register as the publisher's
        // callback and enter PLAY_LIVE_INIT. A failed create leaves playState unchanged, so
        // start() will do nothing.
        int sessionID = mPublish.createPublishSesion(publishSettings);
        if (sessionID > 0) {
            mPublish.setPublishCallBack(this);
            playState = PLAY_LIVE_INIT;
        }
        return sessionID;
    }

    /**
     * 准备编码推流资源
     *
     * @return int （直接返回-1）<br>
     */
    public int prepare(){
        // Uses codec "h264" and definition "sd" for scheduling.
        return prepare("h264",
                "sd");
    }

    /**
     * 准备编码推流资源
     *
     * @param useVideoCodec     输出视频编码格式 (如：h264)
     * @param useVideoDef       输出视频分辨率  (如：sd)
     * @return int （直接返回-1）<br>
     */
    public int prepare(String useVideoCodec, String useVideoDef) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "prepare");
        }
        // In resume-push mode scheduling is skipped; the stream comes back through connect() with
        // respawn data when start() runs.
        if (mResumePush) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "Resume push, no need prepare.");
            }
            return -1;
        }

        if (null == mLiveCloudConfig) {
            throw new NullPointerException("LiveCloudConfig is null");
        }
        if (null == mPublishSettings) {
            throw new NullPointerException("Publishsetting is null");
        }
        // File-only recording needs no scheduling, so this returns before any network request.
        if (mPublishSettings.getOnlyToFile() == 1) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "MP4 Recorder, no need prepare.");
            }
            return -1;
        }
        // Unless a test URL was set, a cid containing the fixed marker keeps the initial endpoint
        // and any other cid switches to the second default endpoint.
        if (false == mSetScheduleUrl) {
            String cid = getConfig().getCid();
            if (cid.contains("bralefen")) {
                //使用默认配置
            } else {
                mUrl = "http://g.live.360.cn/";
            }
        }
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "Schedule url is " + mUrl);
        }
        // The request is asynchronous, and the callback below is where connecting happens,
        // possibly on another thread. The -1 returned afterwards therefore says nothing about
        // whether scheduling succeeded.
        Schedule.scheduleDoscheduling(getConfig().getSid(), mUrl, 0, "0", userData, 1, mProto, null, null,
                mLiveCloudConfig.getSign(), useVideoCodec, useVideoDef, "all",
                new ScheduleCallback() {
                    @Override
                    public void onCallback(int publishId, int videoProto, String schedStt, String videoStt, String nextUrl) {
                        if (Logger.LOG_ENABLE) {
                            Logger.d(TAG, "prepare result=" + publishId);
                        }
                        // Reply id 1 points the next scheduling at nextUrl and id 128 adopts the
                        // returned protocol; other ids change neither.
                        switch (publishId) {
                            case 1:
                                mUrl = nextUrl;
                                break;
                            case 128:
                                mProto = videoProto;
                                break;
                            default:
                                break;
                        }

                        // Connects only when both scheduling and video status report done and
                        // start() has not yet run. Once start() has moved playState to
                        // PLAY_LIVE_START, start() has already made its own connect call.
                        if (schedStt != null && schedStt.equals("done")
                                && videoStt != null && videoStt.equals("done")
                                && playState == PLAY_LIVE_INIT) {
                            connect();
                        }

                        // Every reply is forwarded, whether or not it led to a connect.
                        if (recorderStateCallBack != null) {
                            recorderStateCallBack.scheduleState(mResumePush, publishId, videoProto, schedStt, videoStt, nextUrl);
                        }
                    }
                }
        );
        // Every path of this method returns -1 or throws.
        return -1;
    }

    public String getScheduleCallbackEncodeType(){
        return mScheduleCallbackEncodeType;
    }

    /**
     * 设置输入输出音视频编码格式，只针对音视频原始码流输入
     *
     * @param mediaSettings 输入输出音视频编码格式的配置信息
     */
    public void setMediaSetting(MediaSettings mediaSettings) {
        // ret stays -1 when the settings or the publisher are missing, so those cases are also
        // reported, as event 1000 with error -1. A non-zero native result is reported with its own
        // code.
        int ret = -1;
        if (null != mediaSettings && mPublish != null) {
            ret = Publish.setMediaSetting(mPublish.getSessionID(), mediaSettings);
        }
        if (0 != ret) {
            if (mPublish != null) {
                doErrorCallback(mPublish.getSessionID(),
                        1000,
                        ret,
                        null);
            } else {
                doErrorCallback(0,
                        1000,
                        ret,
                        null);
            }
        }
    }

    /**
     * 设置采集数据回调
     *
     * @param context       Context
     * @param type          输入数据类型 2 音频, 0 视频
     * @param camera        如果input是视频，此处应为Camera对象
     * @param mediaSettings 输入相关配置
     */
    public void setInput(Context context, int type, Camera camera, MediaSettings mediaSettings) {
        // Type 2 is audio only and type 0 is camera with optional audio; any other type only
        // stores the context.
        if (null == mediaSettings) {
            throw new NullPointerException("MediaSettings is null");
        }

        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setInput inputVideoType=" + type);
        }

        mContext = context;

        if (type == 2) {
            // mMediaSettings must be assigned before isNeedAudioEncode(), which reads it.
            mMediaSettings = mediaSettings;
            setMediaSetting(mediaSettings);
            if(isNeedAudioEncode()) {
                if (null == mAudioInput) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(context, mediaSettings);
            }
        } else if (type == 0) {
            if (null == mVideoInput) {
                mVideoInput = new CameraInput();
            }

            if (camera != null) {
                camera.startPreview();
            }


            setMediaSetting(mediaSettings);
            // The camera travels inside the settings object that CameraInput.init receives.
            mediaSettings.setCamera(camera);

            // The frame callback is attached before the input is initialised, so no frame arrives
            // without it.
            initVideoInputCallBack();

            mMediaSettings = mediaSettings;

            // The result is ignored; with no display view this does nothing.
            doPreview(camera);

            mVideoInput.init(context, mediaSettings);

            if(isNeedAudioEncode()) {
                if (null == mAudioInput) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(context, mediaSettings);
            }
        }
    }

    /**
     * 如果Input的音频是原始返回，需要用AudioInput内置编码
     *
     * @return true 需要音频编码 false 不需要编码
     */
    private boolean isNeedAudioEncode() {
        // Built-in audio encoding is needed only when the input format is 4096 and the output
        // format is 0; any other pair gives false. Throws NullPointerException if called before
        // mMediaSettings is set.
        return mMediaSettings.getInputAudioFormat() == 4096
                && mMediaSettings.getOutputAudioFormat() == 0;
    }

    /**
     * Binds the camera preview to displayView. Returns false when there is no view, when the view
     * is neither a SurfaceView nor a TextureView, or when binding throws.
     */
    @Deprecated
    private boolean doPreview(Camera camera) {
        if (displayView == null) {
            return false;
        }
        if (displayView instanceof SurfaceView) {
            try {
                camera.setPreviewDisplay(((SurfaceView) displayView).getHolder());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if (displayView instanceof TextureView) {
            try {
                camera.setPreviewTexture(((TextureView) displayView).getSurfaceTexture());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    public void start() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "start");
        }
        // Acts only from PLAY_LIVE_INIT, so a start() before a successful createSession, or a
        // second start(), does nothing.
        if (playState == PLAY_LIVE_INIT) {
            if (mLiveCloudConfig != null) {
                Stats.pubOpen(mLiveCloudConfig.getSid());
            }

            // Starts the one-second timer for speed sampling and the publisher's encode loop.
            initTimer();

            if (mVideoInput != null) {
                mVideoInput.start();
            }
            if (mAudioInput != null) {
                mAudioInput.start();
            }

            playState = PLAY_LIVE_START;
            // Connects right away; frames are still dropped until the publisher reports event 7.
            connect();
        }

    }


    /**
     * Same as stop(event, false): the session is disconnected, not closed.
     */
    public synchronized void stop(int event) {
        stop(event, false);
    }

    public synchronized void stop(int event, boolean doClose) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "stop");
        }
        // A repeated stop only cancels the timer again and returns.
        if (playState == PLAY_LIVE_STOP) {
            unInitTimer();
            return;
        }

        // Set first, so capture callbacks still running drop their frames instead of encoding into
        // a session being taken down.
        playState = PLAY_LIVE_STOP;

        if (mVideoInput != null) {
            mVideoInput.stop();
            mVideoInput.unInit();
            mVideoInput = null;
        }
        if (mVideoInputCallBack != null) {
            mVideoInputCallBack = null;
        }

        // Runs on a new thread, so the caller does not wait for native teardown; doClose true
        // closes the whole session, false only disconnects it.
        new Thread() {
            @Override
            public void run() {
                if (mPublish != null) {
                    if (doClose) {
                        mPublish.closePublishSession();
                    } else {
                        mPublish.disconnect();
                    }
                }
            }
        }.start();

        // Audio teardown also runs on a separate thread, on the instance captured here, so audio
        // input set up after stop() returns is left untouched.
        final AudioInput audioInput = mAudioInput;
        mAudioInput = null;
        mAudioInputCallBack = null;
        new Thread() {
            @Override
            public void run() {
                if (audioInput != null) {
                    audioInput.stop();
                    audioInput.unInit();
                }

            }
        }.start();

        unInitTimer();

    }


    public void setCallBack(RecorderCallBack callback) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setCallBack");
        }
        callBack = callback;
    }

    public void setRecorderOutputImageCallBack(RecorderOutputImageCallBack recorderOutputImageCallBack) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setRecorderOutputImageCallBack");
        }
        this.recorderOutputImageCallBack = recorderOutputImageCallBack;
    }

    public RecorderOutputImageCallBack getRecorderOutputImageCallBack(){
        return  recorderOutputImageCallBack;
    }
    /**
     * Limited to one hand-off per 800 ms: a call 500 ms after the last accepted one is ignored,
     * and one at 900 ms queues a task. The task reads tempOutputImage when it runs, so it delivers
     * whichever frame is latest at that moment.
     */
    public void getSoftEncodeOutputImage(){
        if (System.currentTimeMillis() - savePicTimeStamp > 800) {
            savePicTimeStamp = System.currentTimeMillis();
            savePicThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != recorderOutputImageCallBack && tempOutputImage != null) {
                        recorderOutputImageCallBack.onOutputImage(tempOutputImage, tempOutputImageWidth, tempOutputImageHeight);
                    }
                }
            });
        }
    }
    public void setRecorderStateCallBack(RecorderStateCallBack recorderStateCallBack) {
        this.recorderStateCallBack = recorderStateCallBack;
    }

    /**
     * Clears the shared instance and shuts down the snapshot executor. Inputs, timer and session
     * are not touched here; those end only through stop().
     */
    public void release() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "release");
        }
        playState = PLAY_LIVE_UNINIT;
        if (displayView != null) {
            displayView = null;
        }
        tempOutputImage = null;
        mCloudRecorder = null;
        if(savePicThreadPool != null){
            savePicThreadPool.shutdownNow();
            savePicThreadPool = null;
        }

    }


    /**
     * Externally supplied video frame, sent as stream type 1 (audio uses 0) and dropped unless
     * connected.
     */
    public void videoInput(byte[] data, int length,long timeStamp) {
        if (mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                mPublish.encode(data, length, 1, timeStamp);
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "videoInput drop");
                }
            }
        }
    }

    /**
     * Sends H.265 parameter sets (VPS, SPS and PPS, each with its length) as stream type 1; unlike
     * videoInput it does not check playState.
     */
    public void sendH265VideoData(byte[] bytes,int vpsLen,byte[] bytes2,int spsLen,byte[] bytes3, int ppsLen,long timeStamp){
        if (mPublish != null) {
            mPublish.encode2(bytes, vpsLen,bytes2,spsLen,bytes3,ppsLen, 1, timeStamp);
        }
    }

    public void audioInput(byte[] data, int length,long timeStamp) {
        if (mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "audioInput audioLength=" + length);
                }
                mPublish.encode(data, length, 0, timeStamp);
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "audioInput drop");
                }
            }
        }
    }

    private void initVideoInputCallBack() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "initVideoInputCallBack");
        }
        if (mVideoInput != null) {

            if (null == mVideoInputCallBack) {
                // Created once and reused across setInput calls.
                mVideoInputCallBack = new InputCallBack() {
                    @Override
                    public void onInput(byte[] data, int width, int height) {
                        // Preview listeners only see frames while connected.
                        if(playState == PLAY_STREAM_CONNECT&&mCloudPreviewCallback != null){
                            mCloudPreviewCallback.onPreviewFrame(data,width,height);
                        }

                        if (mPublish != null) {
                            if (playState == PLAY_STREAM_CONNECT) {
                                // A private copy for getSoftEncodeOutputImage, so snapshots do not
                                // share the array passed to the encoder.
                                tempOutputImage = Arrays.copyOfRange(data, 0, data.length);
                                tempOutputImageWidth = width;
                                tempOutputImageHeight = height;
                                // The length assumes a 4:2:0 YUV frame of width*height*3/2 bytes;
                                // 640x480 gives 460800. The timestamp is taken now, not from the
                                // camera.
                                mPublish.encode(data, (width * height) * 3 / 2, 1, System.currentTimeMillis());
                            } else {
                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "drop width=" + width + " height=" + height + " type=1");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int what, int extra) {

                    }
                };
            }
            mVideoInput.setInputCallBack(mVideoInputCallBack);
        }
    }

    private void initAudioInputCallBack() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "initAudioInputCallBack");
        }
        if (mAudioInput != null) {
            if (null == mAudioInputCallBack) {
                mAudioInputCallBack = new InputCallBack() {
                    @Override
                    public void onInput(byte[] data, int audioLength, int samplerate) {
                        if (mPublish != null) {
                            if (playState == PLAY_STREAM_CONNECT) {
                                mPublish.encode(data, audioLength, 0, System.currentTimeMillis());
                            } else {
                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "drop audioLength=" + audioLength + " type=0");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int what, int extra) {
                        // 3: 音频采集被中断，重建音频采集
                        if (what == 3) {
                            // Pausing drops the interrupted AudioInput; resumeAudioRecorder then
                            // builds a new one and resumes, which sets PLAY_STREAM_CONNECT.
                            pauseRecorder();
                            resumeAudioRecorder();
                        } else {
                            if (mPublish != null) {
                                // Other audio errors go to the user callback as event -200 with
                                // the error code.
                                doErrorCallback(mPublish.getSessionID(), -200, what, null);
                            } else {
                                doErrorCallback(0, -200, what, null);
                            }
                        }
                    }
                };
            }
            mAudioInput.setInputCallBack(mAudioInputCallBack);
        }
    }

    /**
     * In resume mode this respawns from setRespawn data or reports event -201. Otherwise it
     * connects and reports any non-zero result, including -1 when there is no publisher, as event
     * 6.
     */
    private void connect() {
        int ret = -1;
        if (mResumePush) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "respawn");
            }
            if ((mInfo != null) && (mLen != 0)) {
                mPublish.respawn(mInfo, mLen);
            } else {
                doErrorCallback(mPublish.getSessionID(), -201,
                        ret, null);
            }
        } else {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "connect");
            }
            if (mPublish != null) {
                ret = mPublish.connect();
            }
            if (ret != 0) {
                if (mPublish != null) {
                    doErrorCallback(mPublish.getSessionID(), 6,
                            ret, null);
                } else {
                    doErrorCallback(0, 6,
                            ret, null);
                }
            }

        }


    }

    public void setMute(boolean isMute) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setMute=" + isMute);
        }
        // No effect when no AudioInput exists, for example when audio is not encoded here or after
        // a pause or stop.
        if (mAudioInput != null) {
            mAudioInput.setMute(isMute);
        }
    }

    private int getMediaTansportInfo(MediaTransportInfo mediaTransportInfo) {
        int ret = -1;
        if (mPublish != null) {
            ret = mPublish.getMediaTransportInfo(mediaTransportInfo);
        }
        return ret;
    }

    int speedTime = 1;
    private int speed = 0;

    /**
     * Sets the averaging window in seconds for later samples, with values of 0 or less becoming 1,
     * and returns the last computed speed in KB/s. The new window applies from the next timer
     * ticks.
     */
    public int getUploadSpeed(int time) {
        if (time <= 0) {
            speedTime = 1;
        } else {
            speedTime = time;
        }
        return speed;
    }

    private MediaTransportInfo mMediaTransportInfo = null;

    public MediaTransportInfo getMediaTransportInfo() {
        return mMediaTransportInfo;
    }

    private long lastSendByte = 0;

    /**
     * Divides the bytes sent since the last sample by the window. If the counter went backwards,
     * the baseline resets to 0. Example: 51200 new bytes over a window of 5 gives 10240 B/s, so
     * speed is 10; 500 B/s rounds up to 1; no progress gives 0.
     */
    final void speedTimer() {
        if (null == mMediaTransportInfo) {
            mMediaTransportInfo = new MediaTransportInfo();
        }

        // The return code is ignored; with no publisher the info object keeps whatever values it
        // already held.
        getMediaTansportInfo(mMediaTransportInfo);

        if (mMediaTransportInfo.getBytes_sent() < lastSendByte) {
            lastSendByte = 0;
        }
        long result = (mMediaTransportInfo.getBytes_sent() - lastSendByte) / speedTime;
        lastSendByte = mMediaTransportInfo.getBytes_sent();
        if (result <= 0) {
            speed = 0;
        } else if (result < 1024) {
            speed = 1;
        } else {
            speed = (int) (result / 1024);
        }
    }

	private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Fixed-rate one-second task. It counts ticks and samples speed on every speedTime-th tick
     * (speedTime 3 samples on ticks 3, 6, 9), and it runs the publisher's encode loop on every
     * tick. An existing timer or task is kept, so repeated calls do not add tasks.
     */
    private void initTimer() {
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (null == mTimerTask) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    count++;

                    // 每 speedTime 秒统计一次上传速度
                    if (count % speedTime == 0) {
                        speedTimer();
                    }

                    if (mPublish != null) {
                        mPublish.videoEncodeTimerLoop();
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
            count = 0;
        }

    }

    /**
     * Both references are nulled, so the next initTimer builds a fresh timer and task instead of
     * reusing cancelled ones.
     */
    private void unInitTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Routes events to the user callback; they are dropped when none is set.
     */
    public void doErrorCallback(int sessionId, int event, int error, String info) {
        if (callBack != null) {
            callBack.recorderState(sessionId, event, error, info);
        }
    }


    /**
     * Ticks since the timer started, incremented on the timer thread.
     */
    long count = 0;

    /**
     * Receives raw camera frames only while connected, on the capture callback's thread.
     */
    CloudPreviewCallback mCloudPreviewCallback = null;

    public void setCloudPreviewCallback(CloudPreviewCallback callback) {
        mCloudPreviewCallback = callback;
    }

    public interface CloudPreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    public void setConfig(LiveCloudConfig config) {
        mLiveCloudConfig = config;
    }
    public LiveCloudConfig getConfig() {
        return mLiveCloudConfig;
    }

    /**
     * Scheduling replies are handled by the callback given in prepare; this interface hook does
     * nothing.
     */
    @Override
    public void scheduleCallback(int publishId, int videoProto, String schedStt, String videoStt, String nextUrl) {
    }


    /**
     * Publisher events are forwarded to the user callback. Event 7 marks the stream as connected,
     * which opens the gate for frames, and event 101 also goes to the state callback. With no user
     * callback set, neither the forwarding nor the state change happens, so frames stay dropped.
     */
    @Override
    public void recorderState(int sessionId, int event, int error, String info) {
        if (callBack != null) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "recorderState pubEvent=" + event);
            }

            callBack.recorderState(sessionId, event, error, info);

            if (event == 7) {
                playState = PLAY_STREAM_CONNECT;
            }else if (event == 101) {
                if(null != recorderStateCallBack){
                    recorderStateCallBack.recorderState(sessionId, event, error);
                }
            }
        }
    }

    @Deprecated
    @Override
    public void snCallback(int sessionId, String sn) {
        if (callBack != null) {
            callBack.snCallback(sessionId, sn);
        }
    }

    /**
     * Returns true whenever a session exists; the publisher's own result is not checked.
     */
    public boolean setWaterMarkState(boolean enable) {
        boolean ret = false;
        if (mPublish != null) {
            mPublish.setWaterMarkState(enable);
            ret = true;
        }
        return ret;
    }

    /**
     * 添加水印图片，图片需带透明通道，宽高需为偶数
     *
     * @param pngBitmapSource 水印图片
     * @param x               水印横坐标
     * @param y               水印纵坐标
     * @param rotateDegree    旋转角度
     * @return 是否添加成功
     */
    public boolean addWaterMark(Bitmap pngBitmapSource, int x, int y, int rotateDegree) {
        // A non-zero rotation builds a new bitmap about the centre and recycles the caller's
        // bitmap. The bitmap that is finally converted is recycled as well. Returns false without
        // adding anything when the bitmap has no alpha or an odd width or height.
        boolean ret = false;
        if (mPublish != null) {
            Bitmap srcBitmap = pngBitmapSource;
            if (rotateDegree != 0) {
                Matrix m = new Matrix();
                m.setRotate(rotateDegree, (float) srcBitmap.getWidth() / 2, (float) srcBitmap.getHeight() / 2);
                Bitmap bm2 = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
                srcBitmap.recycle();
                srcBitmap = bm2;
            }

            if (!srcBitmap.hasAlpha()) {
                return ret;
            }
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            if ((width % 2) != 0 || (height % 2) != 0) {
                return ret;
            }

            // NV21 needs even sizes: a Y plane of width*height plus interleaved chroma of half
            // that. For 100x50 that gives 5000+2500=7500 bytes, plus one alpha byte per pixel
            // (5000).
            int[] argb = new int[width * height];
            srcBitmap.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] yuvWater = new byte[width * height * 3 / 2];
            byte[] alphaWater = new byte[width * height];
            WaterMarker.transformARGB2NV21(yuvWater, alphaWater, argb, width, height);
            srcBitmap.recycle();
            mPublish.addWaterMark(yuvWater, alphaWater, x, y, width, height);
            ret = true;
        }
        return ret;
    }

    public boolean removeAllWaterMark() {
        boolean ret = false;
        if (mPublish != null) {
            mPublish.removeAllWaterMark();
            ret = true;
        }
        return ret;
    }


    private boolean autoAdjustState = false;

    /**
     * setAutoAdjustState() 设置内部码率自适应算法是否使用<br>
     *
     * @param state 是否开启的状态<br>
     */
    public void setAutoAdjustState(int state) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setAutoAdjustState=" + state);
        }

        if (null != mPublish) {
            // The state is stored only when a session exists; otherwise getAutoAdjustState keeps
            // its old value.
            autoAdjustState = (state > 0) ? true : false;
            mPublish.setAutoAdjust(autoAdjustState);
        }
    }

    /**
     * getAutoAdjustState() 获取内部码率自适应算法是否使用状态<br>
     *
     * @return 状态true启动，false停止<br>
     */
    public boolean getAutoAdjustState() {
        return autoAdjustState;
    }

    /**
     * getAdjustBitrate() 获取内部码率自适应算法调整后的码率<br>
     *
     * @return 调整后的码率<br>
     */
    public int getAdjustBitrate() {
        int bitrate = 0;
        if (null != mPublish) {
            bitrate = mPublish.getAdjustBitrate();
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "getAdjustBitrate=" + bitrate);
        }
        return bitrate;
    }

    /**
     * 强制重连
     *
     * @param url  sid
     * @param ip   ip
     * @param port 端口
     */
    public void forceReconnect(String url, String ip, short port) {
        if (mPublish != null) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "forceReconnect sid=" + url + " ip=" + ip + ", port=" + port);
            }
            mPublish.forceReconnect(url, ip, port);
        }
    }

    /**
     * In resume mode this must come before start(); connect() needs a non-null info and a non-zero
     * length.
     */
    public void setRespawn(String info, int len) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setRespawn len=" + len);
        }
        mInfo = info;
        mLen = len;
    }

    /**
     * @param data 调度时的 透传的 数据
     */
    public void setScheduleUserData(String data) {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "setScheduleUserData=" + data);
        }
        userData = data;
    }


    /**
     * 发送数据
     *
     * @param data      要发送的数据
     * @param watermark 是否当做预留区域的水印
     */
    public void sendUserData(byte[] data, boolean watermark) {
        if (mPublish != null && data != null) {
            mPublish.sendUserData(data, data.length, watermark);
        }
    }

    /**
     * @return 直播任务的状态<br>
     * -3 推流实例尚未创建<br>
     */
    public int getLivePushStatus() {
        // -3 means createSession has not built a publisher yet; other codes come from the
        // publisher.
        if (mPublish == null) {
            return -3;
        }
        return mPublish.getLivePushStatus();
    }


    /**
     * 暂停音视频数据的采集
     */
    public void pauseRecorder() {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "pauseRecorder state=" + playState + " mAudioInput=" + mAudioInput);
        }
        // Only the first pause drops audio and pauses the session. Video input keeps running, and
        // the state gate drops its frames.
        if (playState == PLAY_LIVE_PAUSE) {
            return;
        }
        playState = PLAY_LIVE_PAUSE;
        if (mAudioInput != null) {
            mAudioInput.stop();
            mAudioInput.unInit();
            mAudioInput = null;
        }
        if (mPublish != null) {
            mPublish.pause();
        }
    }

    /**
     * Rebuilds audio input from the context and settings saved by setInput. resumeRecorder then
     * reattaches the callback kept through the pause and starts the input.
     */
    final void resumeAudioRecorder() {
        if(isNeedAudioEncode()) {
            if (null == mAudioInput) {
                mAudioInput = new AudioInput();
            }
            mAudioInput.init(mContext, mMediaSettings);
        }
        resumeRecorder();
    }

    /**
     * 恢复音视频数据的采集
     */
    public void resumeRecorder() {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "resumeRecorder state=" + playState + " mAudioInput=" + mAudioInput);
        }
        // Acts only in PLAY_LIVE_PAUSE and goes straight to PLAY_STREAM_CONNECT without waiting
        // for event 7.
        if (playState == PLAY_LIVE_PAUSE) {
            playState = PLAY_STREAM_CONNECT;
            if (mAudioInput != null) {
                mAudioInput.setInputCallBack(mAudioInputCallBack);
                mAudioInput.start();
            }
            if (mPublish != null) {
                mPublish.resume();
            }
        }
    }

    /**
     * Forwards the publisher's AAC notifications using the direct buffer from startRecordAAC, not
     * the data argument; nothing is forwarded before that buffer exists.
     */
    @Override
    public void onEncodedMessage(int type, int subType, ByteBuffer data, int paramInt, long timeStamp) {
        if (callBack != null) {
            if (mAACByteBuffer != null) {
                callBack.onEncodedMessage(type, subType, mAACByteBuffer, paramInt, timeStamp);
            }
        }
    }

    private ByteBuffer mAACByteBuffer = null;
    private int AAC_BUFFER_SIZE = 1024 * 4;

    /**
     * 开始AAC数据返回
     */
    public void startRecordAAC() {
        // A 4096-byte direct buffer is allocated once and handed to the publisher together with
        // its size and the current time.
        try {
            if (mAACByteBuffer == null) {
                mAACByteBuffer = ByteBuffer.allocateDirect(AAC_BUFFER_SIZE);
            }
            if (mPublish != null) {
                mPublish.startRecordAAC(mAACByteBuffer, AAC_BUFFER_SIZE,System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止AAC数据返回
     */
    public void stopRecordAAC() {
        try {
            if (mPublish != null) {
                mPublish.stopRecordAAC();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getPlayState() {
        return playState;
    }

    /**
     * Overrides the endpoint and stops prepare from choosing one by cid.
     */
    public void test_setSchedulingUrl(String schedulingUrl) {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "Set Schedule url=" + schedulingUrl);
        }
        mUrl = schedulingUrl;
        mSetScheduleUrl = true;
    }

    public void test_setProto(int proto) {
        mProto = proto;
    }

    public void updateResolutionRatio(int nWidth, int nHeight) {
        if (mPublish != null) {
            mPublish.updateResolutionRatio(nWidth, nHeight);
        }
    }

}
