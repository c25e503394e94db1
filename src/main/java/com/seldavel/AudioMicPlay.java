/*
 * Captures mono 16-bit PCM from the microphone and plays it straight back through a streaming
 * AudioTrack, one 2048-byte chunk per play() call. init() must succeed first: it opens and starts
 * both the recorder and the track. The caller then calls play() repeatedly, and release() tears
 * both down. The track's position callbacks log timing against the first read, and compare played
 * periods (consume_cnt) with written chunks (input_cnt) to expose how much audio is queued between
 * capture and output.
 */
package com.seldavel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.nativecore.utils.LogDebug;

/**
 * Implements the position listener so init() can register this object on its own AudioTrack.
 */
public class AudioMicPlay implements AudioTrack.OnPlaybackPositionUpdateListener {

    private static final String TAG = "AudioMicPlay";
    private AudioRecord mAudioRecord = null;
    private AudioTrack m_audTrack = null;
    /**
     * 2048 bytes is 1024 mono 16-bit samples, which equals the 1024-frame notification period set
     * in init(), so each periodic callback stands for one chunk played.
     */
    private static final int m_nBufSize = 2048;
    private byte[] m_buf = null;
    /**
     * Wall time of the first read in play(); the callbacks log their delay relative to it, and it
     * stays 0 until that first read.
     */
    private long m_first_time = 0;
    private boolean m_first_flag = true;
    /**
     * End time of the previous read, used to log the gap between consecutive reads.
     */
    private long m_stat_read = 0;

    /**
     * Incremented per periodic notification, while input_cnt is incremented per successful write;
     * their difference is the number of chunks written but not yet played.
     */
    private long consume_cnt = 0;
    private long input_cnt = 0;

    public int init(int nSampleRate) {

        // Stays -1 unless every step succeeds; whatever was created before a failure stays in the
        // fields for release() to free.
        int nRet = -1;
        try {
            m_buf = new byte[m_nBufSize];
            if (m_buf == null) {
                return nRet;
            }
            int bufferinsize = AudioRecord.getMinBufferSize(nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative error code when the rate or format is not
            // supported.
            if (bufferinsize < 0) {
                return nRet;
            }
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferinsize);
            if (mAudioRecord == null) {
                return nRet;
            }
            // Recording starts now, so captured audio accumulates in the recorder until play()
            // reads it.
            mAudioRecord.startRecording();

            // AudioTrack
            int bufsize = AudioTrack.getMinBufferSize(nSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // MODE_STREAM lets play() push data with write() as it arrives.
            m_audTrack = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
            if (m_audTrack == null) {
                return nRet;
            }
            // The marker fires once after the first 1024 frames are played, and the period fires
            // after every further 1024 frames.
            m_audTrack.setNotificationMarkerPosition(1024);
            m_audTrack.setPositionNotificationPeriod(1024);
            m_audTrack.setPlaybackPositionUpdateListener(this);
            // Started before any data is written; the track outputs samples as write() delivers
            // them.
            m_audTrack.play();

            nRet = 0;


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return nRet;

    }

    // 测试 notify机制
    public void onMarkerReached(AudioTrack track) {
        long cur_time = System.currentTimeMillis();
        // The diff is the latency from the first microphone read to the first 1024 frames being
        // played.
        LogDebug.i(TAG, "20160804 onMarkerReached curtime " + cur_time + " diff " + (cur_time - m_first_time));
    }

    public void onPeriodicNotification(AudioTrack track) {
        long cur_time = System.currentTimeMillis();
        consume_cnt++;
        // For example, with input 5 and consumcnt 3, statdiff is 2, meaning 2 chunks (4096 bytes)
        // are still queued.
        LogDebug.i(TAG, "20160804 onPeriodicNotification curtime " + cur_time + " diff " + (cur_time - m_first_time) + " consumcnt " + consume_cnt + " statdiff " + (input_cnt - consume_cnt));
    }

    /**
     * Requires a successful init(), since both fields are used without null checks; returns the
     * write() result, which is negative on error.
     */
    public int play() {

        long read_start = System.currentTimeMillis();

        // The byte-array read blocks until the requested amount is captured, so each call takes
        // about one chunk of audio time; at 16000 Hz, 1024 samples take 64 ms.
        mAudioRecord.read(m_buf, 0, m_nBufSize);
        if (m_first_flag) {
            m_first_time = System.currentTimeMillis();
            m_first_flag = false;
            int nAudHeadPos = m_audTrack.getPlaybackHeadPosition();
            LogDebug.i(TAG, "20160804 first time " + m_first_time + " audHeadPos " + nAudHeadPos);
        }

        long read_end = System.currentTimeMillis();
        long read_diff = read_end - read_start;
        // The pre diff measures read-to-read spacing, which should be close to one chunk's
        // duration if the caller loops without stalls.
        LogDebug.i(TAG, "stat audiorecord read diff " + read_diff + " pre diff " + (read_end - m_stat_read));
        m_stat_read = read_end;

        // A stream-mode write blocks until the data is queued; only a non-negative result is
        // counted as input.
        int nRet = m_audTrack.write(m_buf, 0, m_nBufSize);
        if (nRet >= 0) {
            long write_end = System.currentTimeMillis();
            input_cnt++;
            LogDebug.i(TAG, "stat audiorecord read diff " + read_diff + " write diff " + (write_end - read_end) + " total diff " + (write_end - read_start) + " input " + input_cnt);
        }
        return nRet;
    }

    /**
     * Stops only the recorder; the track keeps running until release().
     */
    public int stop() {
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int release() {
        // Fields are set to null after release, so a second release() call does nothing further.
        stop();
        if (mAudioRecord != null) {
            try {
                mAudioRecord.release();
                mAudioRecord = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (m_audTrack != null) {
            // Flush discards queued but unplayed audio before the track is freed.
            m_audTrack.flush();
            m_audTrack.release();
            m_audTrack = null;
        }
        return 0;
    }

}
