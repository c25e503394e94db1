/*
 * Runs an Android MediaCodec H.264 encoder that takes frames from an input Surface and hands each
 * encoded packet either to a registered video_cap_interf listener or to the native Transcoder
 * output. Callers set parameters with tras_enc_param, call init, draw into getInputSurface, and
 * call encode repeatedly, which drains whatever output is ready without blocking. When the codec
 * reports its output format, csd-0 and csd-1 are joined into m_byteExtra. After start_record,
 * packets are dropped until the first key frame, the extra data is delivered once, and each key
 * frame gets it prepended. set_eof ends input and release stops the codec and frees the surface.
 */
package com.hw.filter;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;

import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class EncodeFormal extends BaseEncoder{
    private static final String TAG       = "EncodeProc";
    private int                 mItemIdx  = 0;

    /**
     * When true, the header and every delivered packet are also written raw to m_strFile through
     * one static stream shared by all instances.
     */
    private static boolean      m_bIsTest = false;
    private static String       m_strFile = Environment.getExternalStorageDirectory() + "/avc.264";
    private static FileOutputStream  m_outputStream;

    /**
     * Three one-way gates used by pri_write: recording started, extra data already delivered,
     * first key frame seen; none is reset by release.
     */
    private boolean              m_bIsStartRecord = false;
    private boolean              m_bIsWriteExtra = false;
    private boolean              m_bIsWaitKey = false;

    /**
     * Reusable scratch storage for a key frame with the extra data prepended: a direct buffer and
     * a byte array, both of nMaxSize bytes, grown when a packet does not fit.
     */
    class BUF_INFO{
        ByteBuffer buf;
        byte[] tmp;
        int        nMaxSize;
    }
    /**
     * What pri_write passes to the listener: either the codec's own output buffer or the BUF_INFO
     * buffer, with its byte count.
     */
    private ByteBuffer           m_buf_data = null;
    private int                  m_buf_size = 0;
    private BUF_INFO             m_buf_info = null;

    private MediaCodec          mEncoder;
    private Surface             mInputSurface;
    private MediaFormat         mEncodedFormat;
    private MediaCodec.BufferInfo  mBufferInfo;

    /**
     * Defaults are used unless tras_enc_param runs before init.
     */
    private int                 nEncWidth = 360;
    private int                 nEncHeight = 640;
    private int                 nEncBitsRate = 1000000;
    private int                 nEncFrameRate = 30; // fps
    /**
     * Passed as KEY_I_FRAME_INTERVAL, which MediaCodec reads as seconds between key frames.
     */
    private int                 nEncKeyVal = 2;

    private video_cap_interf    m_listen = null;

    public EncodeFormal(int nIdx) {
        this.mItemIdx = nIdx;
    }

    @Override
    public int get_width() {
        return nEncWidth;
    }
    @Override
    public int get_height() {
        return nEncHeight;
    }
    @Override
    public void set_listen(video_cap_interf obj) {
        this.m_listen = obj;
    }
    @Override
    public ByteBuffer get_vid_extra() {
        // Returns null until the output format has arrived and write_header has built the buffer,
        // and also after release clears the encoder.
        if (null != mEncoder) {
            if (m_bIsReadyExtra) {
                return m_byteExtra;
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int adjust_bitrate(int targetBitrate) {
        // Returns -1 below API 18 or before init; otherwise the new rate goes to the running codec
        // through setParameters without reconfiguring it.
        if (Build.VERSION.SDK_INT < 18) {
            LogDebug.e(TAG, "api not support adjust bitrate sdk " + android.os.Build.VERSION.SDK_INT);
            return -1;
        } else {
            if (null == mEncoder) {
                LogDebug.e(TAG, "adjust bitrate fail encoder null");
                return -1;
            }
            LogDebug.i(TAG, "adjust bitrate encoder targetBitrate " + targetBitrate);
            Bundle bitrateBundle = new Bundle();
            bitrateBundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, targetBitrate);
            mEncoder.setParameters(bitrateBundle);
            return 0;
        }
    }

    @Override
    public void start_record() {
        // Only arms the gate: pri_write drops everything before this, and the wait for a key frame
        // starts from the first packet after it.
        m_bIsStartRecord = true;
        LogDebug.i(TAG, "test2016 start_record=====");
    }

    @Override
    public int tras_enc_param(int width, int height, int bitrate, int fps, int keyVal) {
        // Values are only stored; they take effect at the next init, and a running codec is not
        // changed.
        nEncWidth = width;
        nEncHeight = height;
        nEncBitsRate = bitrate;
        nEncFrameRate = fps;
        nEncKeyVal = keyVal;
        return 0;
    }

    @Override
    public int init() {
        if (Build.VERSION.SDK_INT < 18) {
            LogDebug.e(TAG, "api not support mediacodec encode sdk " + Build.VERSION.SDK_INT);
            return -1;
        } else {
            // Any zero or negative parameter rejects init before a codec is created.
            if ((nEncWidth <= 0) || (nEncHeight <= 0) || (nEncBitsRate <= 0) || (nEncFrameRate <= 0) || (nEncKeyVal <= 0)) {
                LogDebug.i(TAG, "encode init param err");
                return -1;
            }
            try {
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", nEncWidth, nEncHeight);
                if ( null == format ) {
                    return -1;
                }
                // COLOR_FormatSurface means frames arrive through createInputSurface, which
                // MediaCodec requires to be called after configure and before start, the order
                // used below.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, nEncBitsRate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, nEncFrameRate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, nEncKeyVal);
                LogDebug.d(TAG, "format: " + format);

                mBufferInfo = new MediaCodec.BufferInfo();
                if ( null == mBufferInfo ) {
                    return -1;
                }

                mEncoder = MediaCodec.createEncoderByType("video/avc");
                if ( null == mEncoder ) {
                    return -1;
                }
                mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                mInputSurface = mEncoder.createInputSurface();
                if ( null == mInputSurface ) {
                    return -1;
                }

                mEncoder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            return 0;
        }
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public int set_eof() {
        // With Surface input, end of stream can only be signalled this way; proc later sees
        // BUFFER_FLAG_END_OF_STREAM and returns 1. Without an encoder it does nothing and returns
        // 0.
        try {
            if ( null != mEncoder ) {
                mEncoder.signalEndOfInputStream();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Holds csd-0 followed by csd-1; m_bIsReadyExtra turns true once it is filled and gates
     * get_vid_extra.
     */
    private ByteBuffer m_byteExtra = null;
    private boolean        m_bIsReadyExtra = false;
    /**
     * Copies each source's whole backing array in turn, so dest must have exactly the summed
     * capacity; for example 20 and 8 bytes fill a 28-byte buffer. The rewind leaves position 0 so
     * readers see it from the start.
     */
    private int combine_extradata( ByteBuffer sps, ByteBuffer pps, ByteBuffer dest ) {
        dest.put(sps.array());
        dest.put(pps.array());
        dest.rewind();
        return 0;
    }
    /**
     * Returns -1 if either codec-specific buffer is missing, and proc passes that error up from
     * encode.
     */
    private int write_header() {
        ByteBuffer sps_pps = mEncodedFormat.getByteBuffer("csd-0");
        if ( null == sps_pps ) {
            return -1;
        }
        ByteBuffer psp_pps = mEncodedFormat.getByteBuffer("csd-1");
        if ( null == psp_pps ) {
            return -1;
        }

        if ( null != m_byteExtra ) {
            m_byteExtra = null;
        }
        m_byteExtra = ByteBuffer.allocateDirect(sps_pps.capacity() + psp_pps.capacity());
        if ( null == m_byteExtra ) {
            return -1;
        }
        int ret = combine_extradata(sps_pps, psp_pps, m_byteExtra);
        if( ret < 0 ){
            return ret;
        }
        LogDebug.i(TAG, "write extra");
        m_bIsReadyExtra = true;

        return 0;
    }
    /**
     * Runs only when m_bIsTest is set: opens the file on first use and writes csd-0 then csd-1 as
     * read from their current positions.
     */
    private void test_debug_write_header() {
        if ( !m_bIsTest ) {
            return;
        }

        if ( null == m_outputStream ) {
            try
            {
                m_outputStream = new FileOutputStream(m_strFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        if ( null == m_outputStream ) {
            return;
        }

        ByteBuffer sps_pps = mEncodedFormat.getByteBuffer("csd-0");
        if ( null == sps_pps ) {
            return;
        }
        ByteBuffer psp_pps = mEncodedFormat.getByteBuffer("csd-1");
        if ( null == psp_pps ) {
            return;
        }

        byte[] buf0 = new byte[sps_pps.capacity()];
        sps_pps.get(buf0);
        try
        {
            m_outputStream.write(buf0);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }

        byte[] buf1 = new byte[psp_pps.capacity()];
        psp_pps.get(buf1);
        try
        {
            m_outputStream.write(buf1);
        }
        catch (IOException e)
        {
        }
    }
    /**
     * Writes mBufferInfo.size bytes read from the buffer's current position to the raw file.
     */
    private void test_debug_write_mdat(ByteBuffer byteBuffer) {
        if ( !m_bIsTest ) {
            return;
        }

        try {
            if ( null == m_outputStream ) {
                m_outputStream = new FileOutputStream(m_strFile);
            }
            if ( null == m_outputStream ) {
                return;
            }

            byte[] buf = new byte[mBufferInfo.size];
            byteBuffer.get(buf);
            try
            {
                m_outputStream.write(buf);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // flags: 8 marks video data, 0x10 marks a key frame
    private int wait_key_frame(int flags) {
        // Once a key frame or a call without the video bit has been seen, m_bIsWaitKey stays true
        // and every later packet passes. Example: flags 8 returns 3 and drops the packet; flags
        // 0x18 or 0 opens the gate.
        if ( m_bIsWaitKey ) {
            return 0;
        }

        LogDebug.i(TAG, "test2016 wait_key_frame flags " + flags);
        if ( ((flags&8) == 0) || ((flags&0x10) != 0) ) {
            LogDebug.i(TAG, "test2016 wait the key frame enter!!! begin extradata and mdat");
            m_bIsWaitKey = true;
            return 0;
        } else {
            LogDebug.i(TAG, "test2016 wait this is not key frame wait ===");
            return 3;
        }
    }
    /**
     * Delivers m_byteExtra only once, with pts 0 and flag 1, to the listener or else to the native
     * output; returns -1 if the header is not built yet.
     */
    private int pri_write_extradata() {
        if ( null == m_byteExtra ) {
            return -1;
        }
        if ( !m_bIsWriteExtra ) {
            LogDebug.i(TAG, "test2016 write extradata size " + m_byteExtra.capacity());
            if ( null != m_listen ) {
                m_listen.onCapEs(m_byteExtra, m_byteExtra.capacity(), 0, 0, 1);
            } else {
                int ret = SetTrasInputInfo(1, m_byteExtra, m_byteExtra.capacity(), 0, 0);
                if ( ret < 0 ) {
                    return ret;
                }
            }
            m_bIsWriteExtra = true;
        }
        return 0;
    }
    /**
     * For a non-key frame the codec buffer is passed through unchanged. For a key frame, extra
     * data and frame are joined through tmp into buf; for example 28 extra bytes plus a 5000-byte
     * frame gives 5028, above the initial 1024, so both are regrown to 5028. src is read from its
     * current position, set to the payload offset by proc.
     */
    private int key_copy_extra(ByteBuffer src, int nSrcSize, final int flags) {
        if ( null == m_buf_info ) {
            m_buf_info = new BUF_INFO();
            m_buf_info.nMaxSize = 1024;
            m_buf_info.buf = ByteBuffer.allocateDirect(m_buf_info.nMaxSize);
            m_buf_info.tmp = new byte[m_buf_info.nMaxSize];
            LogDebug.i(TAG, "malloc buf info " + m_buf_info.nMaxSize);
        }
        if ( (flags&0x10) == 0 ) {
            m_buf_data = src;
            m_buf_size = nSrcSize;
            LogDebug.i(TAG, "not key frame, not copy");
        } else {
            int extra_len = m_byteExtra.capacity();
            int nNewSize = extra_len + nSrcSize;
            if ( nNewSize > m_buf_info.nMaxSize ) {
                m_buf_info.buf = null;
                m_buf_info.tmp = null;

                LogDebug.i(TAG, "realloc buf info old size " + m_buf_info.nMaxSize + " new size " + nNewSize);
                m_buf_info.nMaxSize = nNewSize;
                m_buf_info.buf = ByteBuffer.allocateDirect(m_buf_info.nMaxSize);
                m_buf_info.tmp = new byte[m_buf_info.nMaxSize];
            }
            m_byteExtra.get(m_buf_info.tmp, 0, extra_len);
            src.get(m_buf_info.tmp, extra_len, nSrcSize);
            m_buf_info.buf.put(m_buf_info.tmp, 0, nNewSize);
            // Rewinding restores m_byteExtra for the next key frame and leaves the outgoing buffer
            // readable from 0.
            m_byteExtra.rewind();
            src.rewind();
            m_buf_info.buf.rewind();

            m_buf_data = m_buf_info.buf;
            m_buf_size = nNewSize;
        }
        return 0;
    }
    /**
     * Steps run in a fixed order: drop until start_record, wait for a key frame, deliver the extra
     * data once, and only then deliver video data.
     */
    private int pri_write(ByteBuffer byteBuffer, long now, long pts, final int flags)
    {
        int ret = 0;
        if ( !m_bIsStartRecord ) {
            LogDebug.i(TAG, "test2016 wait startRecord drop!");
            return 0;
        }

        // wait key frame
        ret = wait_key_frame(flags);
        // 3 is not negative, so proc still releases the codec buffer and keeps draining; the
        // packet is simply dropped.
        if(ret == 3){
            return ret;
        }

        // 从遇到关键帧开始才对数据做包装，只有此包首正确才能进入后续流程
        // write extra data
        ret = pri_write_extradata();
        if ( ret < 0 ) {
            return ret;
        }

        // if only h.264 extra data
        if ( 0 == (flags&8) ) {
            LogDebug.i(TAG, "test2016 only h.264 extradata, next enter");
            return ret;
        }

        // write video mdat(h.264 video data)
        LogDebug.i(TAG, "test2016 write mdat pts " + pts + " size " + mBufferInfo.size);

        // 在mdat前面加extra数据，若是非关键帧，原始数据直接给到后一级,若是遇到关键帧，copy到本地缓存区再完成加extra数据，有可能会异常
        key_copy_extra(byteBuffer, mBufferInfo.size, flags);

        // The listener receives m_buf_data, which has the extra data prepended on key frames,
        // while the native path receives the raw codec buffer and payload size.
        if ( null != m_listen ) {
            m_listen.onCapEs(m_buf_data, m_buf_size, pts, pts, flags);
        } else {
            ret = SetTrasInputInfo(flags, byteBuffer, mBufferInfo.size, pts, pts);
        }
        return ret;
    }

    /**
     * Drains the codec without blocking: returns 3 when no output is ready, 1 at end of stream, a
     * negative value on error, and loops otherwise.
     */
    private int proc() {
        int ret;

        // Output indices returned by dequeueOutputBuffer index this array, so it is fetched again
        // on INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return 3;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mEncodedFormat = mEncoder.getOutputFormat();
                LogDebug.i(TAG, "test2016 output format changed: " + mEncodedFormat);

                ret = write_header();
                if ( ret < 0 ) {
                    return ret;
                }

                // Delivers the extra data at once if recording has started; if not, pri_write
                // returns 0 and delivery waits for the first key frame.
                ret = pri_write(null, 0, 0, 0);
                if ( ret < 0 ) {
                    return ret;
                }

                test_debug_write_header();
            } else if (encoderStatus < 0) {
                ret = -1;
                return ret;
            } else { // encoderStatus >= 0
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if ( null == encodedData ) {
                    ret = -1;
                    return ret;
                }

                // Codec-config buffers are skipped because the same SPS and PPS arrive through the
                // output format's csd-0 and csd-1.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    LogDebug.e(TAG, "test2016 ignoring BUFFER_FLAG_CODEC_CONFIG");
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    int nFlags = 8;
                    if ( (mBufferInfo.flags&MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0 ) {
                        nFlags |= 0x10;
                    }

                    // Microseconds become milliseconds, for example 33366 becomes 33, and the same
                    // value is used for both timestamps.
                    long pts = mBufferInfo.presentationTimeUs/1000;
                    ret = pri_write(encodedData, pts, pts, nFlags);
                    if ( ret < 0 ) {
                        return ret;
                    }
                    test_debug_write_mdat(encodedData);
                }

                // Every dequeued buffer is returned to the codec, including dropped and empty
                // ones, so the codec never runs out of output buffers.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LogDebug.w(TAG, "test2016 encode end of stream");
                    ret = 1;
                    return ret;
                }
            }
        }
    }

    @Override
    public int encode() {
        int ret;

        try {
            ret = proc();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public int release() {
        LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
        int ret = 0;
        // stop and release are caught separately so release is still tried if stop throws; without
        // an encoder only mBufferInfo is cleared.
        if ( null != mEncoder ) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");

            try {
                mEncoder.release();
                mEncoder = null;
                LogDebug.i(TAG, "20150716 release end");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            if (mInputSurface != null) {
                LogDebug.i(TAG, "mInputSurface hash "+ mInputSurface.hashCode());
                mInputSurface.release();
                mInputSurface = null;
            }

            if ( null != m_byteExtra ) {
                m_byteExtra = null;
            }
        }
        // After this, init must run again before encode, since proc reads mBufferInfo.
        mBufferInfo = null;
        LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
        return ret;
    }

    /**
     * Forwards to the native static Transcoder.output, with the flags moved to the first argument.
     */
    private int SetTrasInputInfo(int flags, ByteBuffer buf, int length, long pts, long time) { return com.nativecore.core.Transcoder.output(flags, buf, length, pts, time); }

}
