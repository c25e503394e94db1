/*
 * Captures PCM audio from the device microphone, or from a Bluetooth headset over SCO when one is
 * connected, and hands fixed-size packets to a consumer. init works out the packet size from the
 * MediaSettings and builds a pool of five reusable byte arrays in mInputQueue. It then either
 * opens an AudioRecord at once or starts SCO and leaves BluetoothBroadcastReceiver to open it. A
 * dedicated thread takes an empty buffer from the pool and fills it with read; while encoding is
 * on, it places the buffer in mOutputQueue and passes it to the AudioCallBack. stop unregisters
 * the receiver, and unInit ends the thread, waits for the recorder to be released and restores the
 * audio mode.
 */
package com.qihoo.livecloud.recorder.input.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Capture runs on its own thread once a recorder exists, and isEncoding only decides whether
 * packets are forwarded or recycled, so start and stop switch delivery rather than capture.
 */
public class AudioInput extends BaseInput {

    private static final String TAG = "AudioInput";
    /**
     * Number of packet buffers circulating between the record thread and the consumer; mInputQueue
     * and mOutputQueue are both bounded to this capacity.
     */
    private static final int QUEUE_NUM = 5;
    /**
     * Seconds the record thread waits for a free buffer before looping again; unInit derives its
     * wait limit from it, (3 + 1) * 1000 = 4000 ms.
     */
    private static final int QUEUE_FRAME = 3;
    /**
     * Packets per second used to size each packet, so one packet holds sampleRate / 25 samples,
     * that is 40 ms of audio.
     */
    public static final int FRAME_RATE = 25;

    /**
     * Created by initAudioRecord on the microphone path or by the receiver on the SCO path; the
     * record thread releases it and sets it to null when it exits, which is the condition unInit
     * polls for.
     */
    AudioRecord mAudioRecord = null;
    /**
     * Byte size of one packet and of every pool buffer; the arrays below are reallocated only when
     * this value changes.
     */
    int packageSize = 0;
    byte[] audioPackage = null;
    byte[] audioEmpty = null;
    /**
     * Sized packageSize / 2, the count of 16-bit samples in one packet.
     */
    short[] volumeArray = null;
    boolean isMute = false;

    /**
     * Pool of empty buffers, polled by the record thread and handed back to it when a packet is
     * not forwarded or a read fails.
     */
    LinkedBlockingQueue<byte[]> mInputQueue = null;
    /**
     * Filled packets for the consumer; the record thread offers into it while holding the queue's
     * monitor and calls notifyAll, so a reader can wait on this queue object.
     */
    LinkedBlockingQueue<byte[]> mOutputQueue = null;

    ExecutorService mEncodeExecutor = null;

    /**
     * Keeps the record thread's loop running; startRecord returns early while it is set, so a
     * second call does not start another thread.
     */
    AtomicBoolean isRecording = new AtomicBoolean(false);

    /**
     * When false the record thread still reads audio but puts each buffer back in the pool instead
     * of forwarding it.
     */
    boolean isEncoding = false;
    //is the bluetooth used
    private boolean bluetoothConnected = false;
    //app's audiomode to set
    private int mCurrAudioMode;
    private AudioManager audioManager;
    private boolean isBluetoothScoOn;
    private BluetoothBroadcastReceiver mBroadcastReceiver;
    private Context mContext;
    /**
     * Set once the SCO path has created a recorder, so repeated SCO-connected broadcasts do not
     * create another; only unInit clears it.
     */
    private AtomicBoolean hasRecorded = new AtomicBoolean(false);
    private AudioCallBack mAudioCallBack = null;

    @Override
    public boolean init(Context context, MediaSettings setting) {
        // Returns false on null arguments or a null application context; otherwise stores the
        // setting and opens capture.
        if (setting == null || context == null) {
            return false;
        }

        // A matching capture setting keeps the current recorder, and initAudioRecord then skips
        // creation because mAudioRecord is still set; a different one tears everything down first.
        if (inputSetting != null && !inputSetting.equalsAudioCapture(setting)) {
            // Saved before stop clears the flag, so start can restore forwarding once the old
            // capture is gone.
            boolean encoderState = isEncoding;
            stop();
            unInit();
            if (encoderState) {
                start();
            }
        }
        inputSetting = setting;

        mContext = context.getApplicationContext();
        if (mContext != null) {
            initAudioRecord();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void unInit() {
        // Clearing isRecording makes the record thread leave its loop after its current poll or
        // read, hasRecorded is reset so SCO may open a recorder after the next init, and the saved
        // audio mode is put back with SCO turned off.
        if (Logger.LOG_ENABLE) Logger.d(TAG, "audio unInit start");

        isRecording.set(false);
        isEncoding = false;
        hasRecorded.set(false);
        // With the pool empty, a record thread blocked in poll times out after at most three
        // seconds, rechecks isRecording and exits, which fits inside the four-second wait below.
        if (mInputQueue != null) {
            mInputQueue.clear();
        }

        if (mOutputQueue != null) {
            mOutputQueue.clear();
        }
        long waitStartTime = System.currentTimeMillis();
        // Waits up to QUEUE_FRAME seconds plus 1000 ms, polling every 10 ms, for the record thread
        // to see isRecording go false, release the recorder and set mAudioRecord to null. The
        // queues are dropped only after that, so the thread does not keep using a pool that is
        // being discarded.
        while (mAudioRecord != null && System.currentTimeMillis() - waitStartTime < (QUEUE_FRAME + 1) * 1000L) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mInputQueue = null;
        mOutputQueue = null;

        if (Logger.LOG_ENABLE) Logger.d(TAG, "audio unInit end");

        if (mInputQueue != null) {
            mInputQueue.clear();
            mInputQueue = null;
        }

        if (mOutputQueue != null) {
            mOutputQueue.clear();
            mOutputQueue = null;
        }

        if (Logger.LOG_ENABLE) Logger.d(TAG, "audio unInit end");

        if (inputSetting != null) {
            inputSetting = null;
        }
        // mCurrAudioMode was read in initAudioRecord before the SCO path switched to
        // MODE_IN_COMMUNICATION, so this returns the device to its earlier mode.
        if (audioManager != null) {
            audioManager.setMode(mCurrAudioMode);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    public void start() {
        // Capture already began in init, so packets read before this call are recycled into the
        // pool, not forwarded.
        isEncoding = true;
    }

    @Override
    public synchronized void stop() {
        // Turns off forwarding, unregisters the Bluetooth receiver so later SCO events open no
        // recorder, and waits for the executor to finish; the record thread and recorder keep
        // running until unInit.
        if (Logger.LOG_ENABLE) Logger.d(TAG, "audio stop start");

        isEncoding = false;

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is wrapped.
            if (mBroadcastReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mEncodeExecutor != null) {
            mEncodeExecutor.shutdown();
            try {
                mEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mEncodeExecutor = null;
        }
        if (Logger.LOG_ENABLE) Logger.d(TAG, "audio stop end");
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isEncoding() {
        return isEncoding;
    }

    private void initQueue() {
        // The pool is built once per init cycle with buffers of the current packageSize, so
        // packageSize must be set first; unInit nulls the queues so the next call rebuilds them at
        // a new size.
        if (mInputQueue == null) {
            mInputQueue = new LinkedBlockingQueue<>(QUEUE_NUM);
            for (int i = 0; i < QUEUE_NUM; i++) {
                byte[] pkg = new byte[packageSize];
                mInputQueue.offer(pkg);
            }
            mOutputQueue = new LinkedBlockingQueue<>(QUEUE_NUM);
        }
    }

    private boolean isSupportBluetoothRecord() {
        // Returns true only when the default adapter exists, is enabled and reports the HEADSET
        // profile connected; a device without Bluetooth yields false.
        boolean isBluetoothA2DPSupport = false;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                if (Logger.LOG_ENABLE) Logger.e(TAG, "BluetoothAdapter is null");
                isBluetoothA2DPSupport = false;
            } else if (!bluetoothAdapter.isEnabled()) {
                if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth isDisabled");
                isBluetoothA2DPSupport = false;
            } else {
                if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth isEnabled");
                // Only a connected HEADSET profile counts. A2DP alone, HEALTH, other states, or an
                // exception all leave the result false.
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                    isBluetoothA2DPSupport = true;
                    if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth isEnabled HEADSET");
                } else if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                    isBluetoothA2DPSupport = false;
                    if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth isEnabled A2DP");
                } else if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED) {
                    if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth isEnabled HEALTH");
                    isBluetoothA2DPSupport = false;
                } else {
                    isBluetoothA2DPSupport = false;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "AudioInput, " + e.getMessage());
        }


        if (Logger.LOG_ENABLE) Logger.e(TAG, "isSupportBluetoothRecord=" + isBluetoothA2DPSupport);

        return isBluetoothA2DPSupport;
    }

    private void initAudioRecord() {
        // Chooses the capture route and packet size; the route is Bluetooth only when SCO is
        // usable off call and a headset is connected, otherwise the microphone recorder is built
        // and started at once.
        if (inputSetting == null) {
            return;
        }
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            mCurrAudioMode = audioManager.getMode();
            isBluetoothScoOn = audioManager.isBluetoothScoOn();
            if (audioManager.isBluetoothScoAvailableOffCall()) {
                bluetoothConnected = isSupportBluetoothRecord();
            }
        }

        if (mAudioRecord == null) {

            // A channel setting of 2 selects stereo and any other value mono; a depth of 8 selects
            // 8-bit PCM and anything else 16-bit.
            int channelConfig = inputSetting.getChannelConfig() == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int sampleRate = inputSetting.getSampleRate();
            int sampleDepth = inputSetting.getSampleDepth() == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, sampleDepth);

            // Example: 44100 Hz at 16-bit gives 2 * (44100 / 25) = 3528 bytes; when
            // getMinBufferSize reports more, that larger size is used instead so the recorder
            // accepts it.
            int minTargetSize = getMinTargetBufferSize(sampleDepth, sampleRate, FRAME_RATE);
            int finalSize = minTargetSize >= minBufferSize ? minTargetSize : minBufferSize;
            // Packet arrays are reallocated only when the size changes, so repeated init calls
            // with the same format reuse them.
            if (packageSize != finalSize) {
                packageSize = finalSize;
                audioPackage = new byte[packageSize];
                audioEmpty = new byte[packageSize];
                volumeArray = new short[packageSize / 2];
            }

            initQueue();
            if(mEncodeExecutor == null) {
                mEncodeExecutor = Executors.newFixedThreadPool(1);
            }


            // The microphone path still registers the receiver, with -1 values, so it can report
            // headset connections without opening a second recorder.
            if (!bluetoothConnected) {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, sampleDepth, finalSize);
                startRecord();
                registerBluetoothReceiver(-1, -1, -1, -1);
            } else {
                // stopBluetoothSco then startBluetoothSco requests a new SCO link; the recorder is
                // created only when the receiver later sees that link connected.
                if (audioManager != null) {
                    audioManager.stopBluetoothSco();
                    audioManager.startBluetoothSco();
                }
                registerBluetoothReceiver(sampleRate, channelConfig, sampleDepth, finalSize);
            }
        }
    }

    private void registerBluetoothReceiver(int sampleRate, int channelConfig, int sampleDepth, int finalSize) {
        //注册广播监听蓝牙状态
        mBroadcastReceiver = new BluetoothBroadcastReceiver(sampleRate, channelConfig, sampleDepth, finalSize);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * 音乐输入循环控制
     */
    private void startRecord() {
        // No thread starts without a recorder, with a recorder not in STATE_INITIALIZED, where
        // startRecording would throw IllegalStateException, or while a thread is already
        // recording.
        if (mAudioRecord == null) {
            if (Logger.LOG_ENABLE) Logger.e(TAG, "mAudioRecord is null");
            return;
        }
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (Logger.LOG_ENABLE) Logger.e(TAG, "IllegalStateException protect");
            return;
        }
        if (isRecording.get()) {
            return;
        }
        isRecording.set(true);

        // Each loop pass cycles one buffer: take it from the pool, fill it with read, then forward
        // it or put it back.
        Thread recordThread = new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    mAudioRecord.startRecording();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                while (isRecording.get()) {
                    try {
                        if (mInputQueue == null) {
                            break;
                        }
                        // A null result means every buffer is out with the consumer or the pool
                        // was cleared; the loop then rechecks isRecording.
                        byte[] buffer = mInputQueue.poll(QUEUE_FRAME, TimeUnit.SECONDS);
                        if (buffer == null) {
                            if (Logger.LOG_ENABLE) {
                                Logger.i(TAG, "Audio BufferIndexError");
                            }
                            continue;
                        }

                        int ret = AudioRecord.ERROR_INVALID_OPERATION;
                        try {
                            // In the default blocking mode read waits for buffer.length bytes, or
                            // returns a negative error code; an exception leaves ret at
                            // ERROR_INVALID_OPERATION.
                            ret = mAudioRecord.read(buffer, 0, buffer.length);
                        } catch (Exception readEx) {
                            readEx.printStackTrace();
                        }
                        if (ret > 0) {
                            if (ret != AudioRecord.ERROR_INVALID_OPERATION && ret != AudioRecord.ERROR_BAD_VALUE) {
                                if (mAudioRecord != null) {
                                    if (!isEncoding) {
                                        // hand the buffer back so the pool does not run dry
                                        mInputQueue.offer(buffer);
                                        continue;
                                    }

                                    if (Logger.LOG_ENABLE) {
                                        long currentTime = System.currentTimeMillis();
                                        Logger.i(TAG, "Audio..in.." + currentTime);
                                    }

                                    // Copied to a local because unInit may null the field from
                                    // another thread between the check and the use; offer does not
                                    // block, so when five packets are already waiting this one is
                                    // not stored.
                                    LinkedBlockingQueue<byte[]> outputQueue = mOutputQueue;
                                    if (outputQueue != null) {
                                        synchronized (outputQueue) {
                                            outputQueue.offer(buffer);
                                            outputQueue.notifyAll();
                                        }
                                    }
                                    // The callback receives the same array just placed in
                                    // mOutputQueue, not a copy, and the full buffer length as its
                                    // size.
                                    if (mAudioCallBack != null) {
                                        mAudioCallBack.onPcmInput(buffer,
                                                buffer.length);
                                    }
                                }
                            }
                        } else if (ret == AudioRecord.ERROR_INVALID_OPERATION) {
                            if (Logger.LOG_ENABLE) Logger.i(TAG, "ERROR_INVALID_OPERATION");
                        } else if (ret == AudioRecord.ERROR_BAD_VALUE) {
                            if (Logger.LOG_ENABLE) Logger.i(TAG, "Audio ERROR_BAD_VALUE");
                        }
                        // Failed reads hand the buffer back so the pool keeps its five arrays.
                        if (ret <= 0) {
                            mInputQueue.offer(buffer);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Runs once the loop ends: the recorder is stopped only if it is actually
                // recording, then released, and nulling mAudioRecord afterwards is what unInit
                // waits for.
                try {
                    if (mAudioRecord != null) {
                        if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            mAudioRecord.stop();
                        }
                        mAudioRecord.release();
                        if (Logger.LOG_ENABLE) Logger.i(TAG, "Audio quit");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAudioRecord = null;
            }
        };
        recordThread.setName("RecorderAudioInput");
        recordThread.start();
    }

    /**
     * sampleDepth is the AudioFormat encoding constant, and ENCODING_PCM_16BIT equals 2, so 16-bit
     * counts 2 bytes per sample and 8-bit counts 1; for example 16000 Hz at 16-bit gives 2 *
     * (16000 / 25) = 1280 bytes for a single channel.
     */
    private int getMinTargetBufferSize(int sampleDepth, int sampleRate, int frameRate) {
        int sample_size = 1;
        if (sampleDepth == 2) {
            sample_size = 2;
        }

        return sample_size * (sampleRate / frameRate);
    }

    /**
     * 监听蓝牙设备状态
     */
    private class BluetoothBroadcastReceiver extends BroadcastReceiver {
        /**
         * Capture format for the SCO recorder, identical to the microphone format; all four are -1
         * when the receiver is registered on the microphone path.
         */
        private int mSampleRate;
        private int mChannelConfig;
        private int mSampleDepth;
        private int mMinTargetSize;

        public BluetoothBroadcastReceiver(int sampleRate, int channelConfig, int sampleDepth, int finalSize) {
            mSampleRate = sampleRate;
            mChannelConfig = channelConfig;
            mSampleDepth = sampleDepth;
            mMinTargetSize = finalSize;
        }

        /**
         * An ACL connection or an adapter state of CONNECTED is reported through
         * doErrorCallBack(3, 0) and ends handling; otherwise the SCO audio state decides whether
         * to open the recorder or request SCO again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (Logger.LOG_ENABLE) Logger.d("Logger", "Bluetooth, action: " + action);
                if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    doErrorCallBack(3, 0);
                    return;
                } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                }
            }

            // Intents without this extra, such as SCO updates, read as STATE_DISCONNECTED and only
            // log before the SCO check below.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
            switch (state) {
                //蓝牙连接断开
                case BluetoothAdapter.STATE_DISCONNECTED:
                    Logger.i("AudioRoute", "Bluetooth device disconnected!");
                    break;
                //蓝牙正在连接
                case BluetoothAdapter.STATE_CONNECTING:
                    Logger.i("AudioRoute", "Bluetooth device connecting");
                    break;
                //蓝牙正在断开
                case BluetoothAdapter.STATE_DISCONNECTING:
                    Logger.i("AudioRoute", "Bluetooth device disconnecting!");
                    break;
                //蓝牙已连接
                case BluetoothAdapter.STATE_CONNECTED:
                    Logger.i("AudioRoute", "Bluetooth device connected");
                    doErrorCallBack(3, 0);
                    return;
                default:
                    break;
            }

            int btAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == btAudioState) {
                // Only the first SCO connection after init builds a recorder, because hasRecorded
                // is cleared only by unInit. The -1 sample rate marks a receiver registered on the
                // microphone path, which must never create a second AudioRecord.
                if (hasRecorded.get() == false && mSampleRate != -1) {
                    hasRecorded.set(true);
                    if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth device, AudioManager.SCO_AUDIO_STATE_CONNECTED");

                    if (audioManager != null) {
                        audioManager.setBluetoothScoOn(true);
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        if (Logger.LOG_ENABLE) Logger.e(TAG, "Bluetooth device, isBluetoothA2dpOn=" + audioManager.isBluetoothA2dpOn());
                    }

                    // Built with the finalSize computed in initAudioRecord, so SCO packets keep
                    // the same packageSize as the pool buffers.
                    mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannelConfig, mSampleDepth, mMinTargetSize);
                    startRecord();
                }
            } else {
                if (AudioManager.SCO_AUDIO_STATE_CONNECTING == btAudioState) {
                    Logger.e(TAG, "Bluetooth device, AudioManager.SCO_AUDIO_STATE_CONNECTING");
                } else if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == btAudioState) {
                    Logger.e(TAG, "Bluetooth device, AudioManager.SCO_AUDIO_STATE_DISCONNECTED");
                } else if (AudioManager.SCO_AUDIO_STATE_ERROR == btAudioState) {
                    Logger.e(TAG, "Bluetooth device, AudioManager.SCO_AUDIO_STATE_ERROR");
                }
                // Any other SCO state, including intents without the SCO extra (read as -1), lands
                // here. On the Bluetooth path, a reported SCO state blocks the receiving thread for
                // one second and then asks for SCO again.
                if (mSampleRate == -1 || btAudioState == -1) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (audioManager != null) {
                    try {
                        // Exceptions from the repeated SCO request are caught so they do not
                        // escape onReceive.
                        audioManager.startBluetoothSco();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called on the record thread for each forwarded packet, after the same buffer is offered to
     * mOutputQueue.
     */
    public interface AudioCallBack {
        void onPcmInput(byte[] inputBuffer, int size);
    }

    /**
     * May be set at any time; null stops callback delivery while packets still go to mOutputQueue.
     */
    public void setAudioCallBack(AudioCallBack audioCallBack) {
        this.mAudioCallBack = audioCallBack;
    }
}
