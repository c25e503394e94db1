/*
 * Plays a fixed MP4 file from external storage through a MediaCodec decoder that renders to the
 * Surface given to create. create opens the file with a MediaExtractor and configures the decoder
 * from the first video track's own format. Each decode call then feeds at most one sample and
 * takes at most one output, both without blocking, and reports the result as an integer code. With
 * m_bIsWriteFile set, config data and raw samples are also copied to a dump file.
 */
package com.hw.filter;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.nativecore.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DecodeDemo extends BaseDecoder {
	private MediaCodec m_codec = null;
	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;
	private BufferInfo m_info = null;
	private static final String TAG = "Decode_Demo_Test";
	/**
	 * Time of the previous rendered frame, used only for the logged gap between frames.
	 */
	private long m_last_avaiableTime = 0;
	private boolean m_bIsWriteFile = false;
	private MediaExtractor extractor = null;
	private FileOutputStream m_outputStream = null;
	private String m_strFile = Environment.getExternalStorageDirectory()+"/test.264";
	private String m_path = Environment.getExternalStorageDirectory()+"/QT_20160720114518.mp4";
	
	private int mItemIdx = 0;
	
	public DecodeDemo(int nItemIdx) {
		mItemIdx = nItemIdx;
	}
	
	@Override
	public int release() {
		return DestroyCodec();
	}
	
	/**
	 * stop and release run in separate try blocks so a failing stop still releases; m_codec is
	 * cleared only when release succeeds, and the extractor is freed afterward.
	 */
	private int DestroyCodec() {
		LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
		if (m_codec != null) {
			try {
				m_codec.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
			try {
				m_codec.release();
				m_codec = null;
				LogDebug.i(TAG, "20150716 release end");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		if (extractor != null) {
			extractor.release();
			extractor = null;
		}
		LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
		return 0;
	}
	
	@Override
	public int create(Surface surface) {
		// A dump file that can't be opened aborts create with a RuntimeException instead of a -1
		// return.
		if(m_bIsWriteFile) {
			try {
				m_outputStream = new FileOutputStream(m_strFile);
				LogDebug.d(TAG,"encoded output will be saved as " + m_strFile);
			} catch (IOException ioe) {
				LogDebug.w(TAG, "Unable to create debug output file " + m_strFile);
				throw new RuntimeException(ioe);
			}
		}
		
        extractor = new MediaExtractor();
        if(extractor != null) {
        	try {
				extractor.setDataSource(m_path);
			} catch (IOException e1) {
				e1.printStackTrace();
				extractor.release();
				extractor = null;
				return -1;
			}
        	// Only the first track whose MIME starts with video/ is used; the loop breaks once it
        	// is configured.
        	for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    try {
						m_codec = MediaCodec.createDecoderByType(mime);
					} catch (IOException e) {
						e.printStackTrace();
						extractor.release();
						extractor = null;
						return -1;
					}
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
            		int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            		
            		if(m_bIsWriteFile) {
            			if(m_outputStream != null) {
            				// csd-0 and csd-1 go into the dump before any sample, and only when
            				// both exist.
            				ByteBuffer buffer1 = format.getByteBuffer("csd-0");
                    		ByteBuffer buffer2 = format.getByteBuffer("csd-1");
                        	if(buffer1 != null && buffer2 != null) {
                        		byte[] data = new byte[buffer1.capacity()];
                            	buffer1.get(data);
                    	        try {
                    				m_outputStream.write(data);
                    			} catch (IOException ioe) {
                    				LogDebug.w(TAG, "failed writing debug data to file");
                    				throw new RuntimeException(ioe);
                    			}
                            	
                            	data = new byte[buffer2.capacity()];
                            	buffer2.get(data);
                    	        try {
                    				m_outputStream.write(data);
                    			} catch (IOException ioe) {
                    				LogDebug.w(TAG, "failed writing debug data to file");
                    				throw new RuntimeException(ioe);
                    			}
                        	}
            			}
                		
                	}
            		LogDebug.i(TAG, "extract width: " + width + " height: " + height+" formats: "+format);
					m_codec.configure(format, surface, null, 0);
					break;
                }
            }
        	// No video track leaves m_codec null, reported as -1 after freeing the extractor.
        	if (m_codec == null) {
        		extractor.release();
        		extractor = null;
        		return -1;
        	}
        	m_codec.start();
    		m_InputBuffers = m_codec.getInputBuffers();
    		m_OutputBuffers = m_codec.getOutputBuffers();
    		m_info = new BufferInfo();
    		if (m_info == null){
    			return -1;
    		}
        	return 0;
        } else {
        	return -1;
        }
	}
	
	/**
	 * Presentation time in microseconds of the last rendered frame; 0 before any.
	 */
	private long m_pts = 0;
	@Override
	public long get_pts() {
		return m_pts;
	}
	
	/**
	 * Returns 1 when input runs out or a rendered frame lies past the cutoff, 0 after an output
	 * buffer or format change, 3 when no output is ready, and 6 after rendering a frame. m_codec
	 * and extractor are used unchecked, so create must have succeeded first.
	 */
	@Override
	public int decode() {
		long nBeforeDecodeTime = System.currentTimeMillis();
		// With timeout 0 and no free input buffer, only output is polled this call.
		int inIndex = m_codec.dequeueInputBuffer(0);
		if (inIndex >= 0){
			ByteBuffer buffer = m_InputBuffers[inIndex];
			int nSampleSize = extractor.readSampleData(buffer, 0);
            // A negative size means no samples remain: end of stream is queued and the call
            // returns 1 without advancing or polling output.
            if (nSampleSize < 0) {  
				LogDebug.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
				m_codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM); 
				return 1;
            }else{ 
            	if(m_bIsWriteFile) {
            	    if(m_outputStream != null) {
            	    	byte[] data = new byte[nSampleSize];
                    	buffer.get(data);
            	        try {
            				m_outputStream.write(data);
            			} catch (IOException ioe) {
            				LogDebug.w(TAG, "failed writing debug data to file");
            				throw new RuntimeException(ioe);
            			}
            	    }
            	}
            	// The extractor's sample time becomes the codec timestamp, so output times follow
            	// the file's timeline.
            	m_codec.queueInputBuffer(inIndex, 0, nSampleSize, extractor.getSampleTime(), 0);
            } 
            extractor.advance(); 
		}
		
		int outIndex = m_codec.dequeueOutputBuffer(m_info, 0);
		// Neither notice carries a frame, so 0 is returned with nothing rendered.
		if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			m_OutputBuffers = m_codec.getOutputBuffers();
			return 0;
		}
		
		else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			LogDebug.i(TAG, "20160512 Time ------------ New format " + m_codec.getOutputFormat());
			return 0;
		} 
		
		else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
			return 3;
		}
		else {
			ByteBuffer buffer = m_OutputBuffers[outIndex];
			long now = System.currentTimeMillis();

			LogDebug.i(TAG, "20160512test decode CurTime "
                                            + now
                                            + " diff "
                                            + (now - nBeforeDecodeTime)
                                            + " pts "
                                            + m_info.presentationTimeUs
                                            + " from last diff "
                                            + (now - m_last_avaiableTime) + " cnt "+m_cnt);
        	// m_cnt, declared below the method, counts rendered frames for this log only.
        	m_cnt++;
			m_last_avaiableTime = now;
			// Passing true renders the frame to the Surface as the buffer is returned to the
			// codec.
			m_codec.releaseOutputBuffer(outIndex, true);
			m_pts = m_info.presentationTimeUs;
			// frames are delivered only for the first 18 seconds of the clip
			if (m_info.presentationTimeUs <= 30000 * 600) {
				return 6;
			}

			return 1;
		}
	}
	private int m_cnt = 0;

	@Override
	public int tras_dec_info(int nMine, int nDecWidth, int nDecHeight, int i_extraSize, int i_nSpsSize, int i_nPpsSize, int i_nFpsRatio) {
		return 0;
	}
}
