/*
 * Decodes a video stream fed by com.nativecore.core.Transcoder.input and renders it onto the
 * Surface given to create. tras_dec_info must run before create, which builds an AVC decoder from
 * those sizes and fetches SPS and PPS as codec config. Each decode call then runs an input state
 * machine that queues at most one sample, sized and timed by the last tras_set_mdat call, and an
 * output step that takes at most one frame, dropping some when nFpsRatio exceeds 1. Results travel
 * as integer codes up to the caller.
 */
package com.hw.filter;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.nativecore.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DecodeFormal extends BaseDecoder {
	private static final String TAG = "DecodeFormal";
	private MediaCodec m_codec = null;
	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;
	private BufferInfo m_info = null;
	private int m_mdatSize = 0;
	private long m_mdatPts = 0;
	/**
	 * Set once the decoder emits its end-of-stream buffer; from then on OutputProc returns 1.
	 */
	private boolean m_bIsEOF = false;
	/**
	 * Holds a dequeued input buffer across calls so it can be filled on a later call if delivery
	 * isn't ready.
	 */
	class InputInfo{
		int nIdx;
		ByteBuffer buffer;
	}
	private InputInfo m_inputInfo = null;
	private int m_input_state = 0;
	private int m_output_state = 0;
	
	private int nMine = 0;
	private int nDecWidth = 0;
	private int nDecHeight = 0;
	private int nExtraSize = 0;
	private int nSpsSize = 0;
	private int nPpsSize = 0;
	/**
	 * One frame in nFpsRatio is rendered; 1 or less renders all of them.
	 */
	private int nFpsRatio = 0;
	public int mItemIdx = 0;
	
	private int m_nInDecIdx = 0;//for test
	/**
	 * Presentation time in microseconds of the last rendered frame; dropped frames don't update
	 * it.
	 */
	private long m_nDecPts = 0;
	/**
	 * Incremented inside the log string in OutputInitProc and read by the frame-drop test, so that
	 * increment must stay.
	 */
	private int m_nDecIdx = 0;//for test
	
	public DecodeFormal(int nItemIdx) {
		mItemIdx = nItemIdx;
	}
	
	@Override
	public int release() {
		return DestroyCodec();
	}
	
	@Override
	public int tras_dec_info(int i_nMine, int i_nDecWidth, int i_nDecHeight, int i_extraSize, int i_nSpsSize, int i_nPpsSize, int i_nFpsRatio) {
		this.nMine = i_nMine;
		this.nDecWidth = i_nDecWidth;
		this.nDecHeight = i_nDecHeight;
		this.nExtraSize = i_extraSize;
		this.nSpsSize = i_nSpsSize;
		this.nPpsSize = i_nPpsSize;
		this.nFpsRatio = i_nFpsRatio;
		return 0;
	}
	
	@Override
	public int create(Surface p_surface) {
		MediaFormat format = null;
		m_bIsEOF = false;
		// Resetting state lets a decoder recreated after release start both state machines at 0.
		reset_val();
		
		String mime = stx_get_mine(nMine);
		// Only mine 0 yields a MIME type; every other value fails here.
		if(mime.equals("")) {
			LogDebug.e(TAG, "stx_get_mine fail: -1 mine: "+mime);
			return -1;
		}
		// Without a prior tras_dec_info both sizes are 0 and create fails here.
		if (nDecWidth <= 0 || nDecHeight <= 0) {
			LogDebug.e(TAG, "i_nWidth: " + nDecWidth + " i_nHeight: " + nDecHeight);
			return -1;
		}
		m_info = new BufferInfo();
		if(m_info == null) {
			LogDebug.e(TAG, "m_info new fail");
			return -1;
		}
		
		m_inputInfo = new InputInfo();
		if(m_inputInfo == null) {
			LogDebug.e(TAG, "m_inputInfo null");
			return -1;
		}
		
		long localCreateTime = System.currentTimeMillis();
		
		try {
			format = MediaFormat.createVideoFormat(mime, nDecWidth, nDecHeight);
			if(format == null) {
				LogDebug.e(TAG, "format null");
				return -1;
			}

			LogDebug.i(TAG, "createDecoderByType systime "+(System.currentTimeMillis() - localCreateTime));
			try {
				m_codec = MediaCodec.createDecoderByType(mime);
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
			if(m_codec == null) {
				LogDebug.e(TAG, "createDecoderByType fail");
				return -1;
			}

			LogDebug.i(TAG, "20160504 i_extraSize: "+nExtraSize+" SPS "+nSpsSize+" PPS "+nPpsSize+" systime "+(System.currentTimeMillis() - localCreateTime));
			// Config data is fetched only when all three sizes are positive; otherwise the format
			// carries no csd buffers.
			if(nExtraSize > 0 && nSpsSize > 0 && nPpsSize > 0) {
				ByteBuffer csd_data = ByteBuffer.allocateDirect(nExtraSize);
				ByteBuffer spsBuffer = ByteBuffer.allocateDirect(nSpsSize);
				ByteBuffer ppsBuffer = ByteBuffer.allocateDirect(nPpsSize);
				
				if(csd_data == null || spsBuffer == null || ppsBuffer == null) {
					LogDebug.e(TAG, "allocate ByteBuffer fail");
					return -1;
				}
				
				// type 2: SPS data
				int codecRet = GetTrasInputInfo(2, spsBuffer);
				// A nonzero native result becomes create's own result.
				if(codecRet != 0) {
					LogDebug.e(TAG, "codec GetExtraData fail");
					return codecRet;
				}
				
				// type 4: PPS data
				codecRet = GetTrasInputInfo(4, ppsBuffer);
				if(codecRet != 0) {
					LogDebug.e(TAG, "codec GetExtraData fail");
					return codecRet;
				}
				
				format.setByteBuffer("csd-0", spsBuffer);
				format.setByteBuffer("csd-1", ppsBuffer);
			}
			LogDebug.i(TAG, "codec configure systime "+(System.currentTimeMillis() - localCreateTime));
			try {
				// A rejected format returns -1 here; illegal-state errors from configure onward
				// reach the outer catch.
				m_codec.configure(format, p_surface, null, 0);
			}catch(IllegalArgumentException e) {
				LogDebug.i(TAG, "codec configure fail");
				e.printStackTrace();
				return -1;
			}
			
			LogDebug.i(TAG, "codec start systime "+(System.currentTimeMillis() - localCreateTime));
			m_codec.start();
			m_InputBuffers = m_codec.getInputBuffers();
			m_OutputBuffers = m_codec.getOutputBuffers();
			LogDebug.i(TAG, "codec create end===== format  "+format+" systime "+(System.currentTimeMillis() - localCreateTime));
			
		}catch(IllegalStateException e) {
			LogDebug.i(TAG, "codec create fail");
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	@Override
	public long get_pts() {
		return m_nDecPts;
	}
	
	@Override
	public int decode() {
		int nInputProcRet = 0;
		int nOutputProcRet = 0;
		int nReturnVal = -1;
		
		try {
			if(m_codec == null) {
				return nReturnVal;
			}
			
			nInputProcRet = InputProc(0);
			if (nInputProcRet == -1) {
				LogDebug.e(TAG, "InputProc err");
				return nInputProcRet;
			}else if(nInputProcRet == 5){
				LogDebug.i(TAG, "no es, not output");
				return 3;
			}
			
			nOutputProcRet = OutputProc(0);
			if(nOutputProcRet == -1) {
				LogDebug.e(TAG, "OutputProc err");
			}
			
			return nOutputProcRet;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		return nReturnVal;
	}
	
	private boolean IsCodecEOF() {
		return m_bIsEOF;
	}
	
	private void SetCodecEOF() {
		m_bIsEOF = true;
	}
	
	private int DestroyCodec() {
		m_bIsEOF = false;
		reset_val();
		LogDebug.i(TAG, "EngineExDetroy ENTER");
		// stop and release are tried separately; m_codec is cleared only when release succeeds,
		// after which decode returns -1.
		if (m_codec != null) {
			try {
				m_codec.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			LogDebug.i(TAG, "Detroy stop end");
			try {
				m_codec.release();
				m_codec = null;
				LogDebug.i(TAG, "release end");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		
		LogDebug.i(TAG, "Detroy end");
		m_info = null;
		m_inputInfo = null;
		return 0;
	}

	public int tras_set_mdat(int size, long pts) {
		m_mdatSize = size;
		m_mdatPts = pts;
		return 0;
	}
	
	private int GetMdatSize() {
		return m_mdatSize;
	}
	
	private long GetMdatPts() {
		return m_mdatPts;
	}
	
	private int Input_Init_Proc(int nTimeoutUs) {
		// decode passes a timeout of 0, so with no free buffer this returns 3 at once and
		// InputProc stays in state 0.
		int nOutputIdx = m_codec.dequeueInputBuffer(nTimeoutUs);
		if (nOutputIdx >= 0){
			m_inputInfo.nIdx = nOutputIdx;
			m_inputInfo.buffer = m_InputBuffers[nOutputIdx];
			if(m_inputInfo.buffer == null) {
				return -1;
			}
  		} else {
  			LogDebug.i(TAG, "20160601 dequeueInputBuffer woudld block idx "+nOutputIdx);
  			return 3;
  		}
		
		return 0;
	}
	
	private int Input_Deliver_Proc(int nTimeoutUs) {
		// type 8: sample data
		int nRet = GetTrasInputInfo(8,m_inputInfo.buffer);
		if(nRet < 0) {
			LogDebug.e(TAG, "GetSampleData ERR");
			return -1;
		}

		if(nRet == 0) {
			int nMdatSize = GetMdatSize();
			// Scaling by 1000 gives queueInputBuffer its microsecond timestamp, so a stored 40
			// becomes 40,000.
			long nMdataPts = GetMdatPts()*1000L;
			
			LogDebug.i(TAG, "20160601 dequeueInputBuffer nMdatSize: "+nMdatSize+" nMdataPts: "+nMdataPts+" in_cnt "+m_nInDecIdx++);
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, nMdatSize,nMdataPts, 0);
		} else if(nRet == 1) {
			LogDebug.i(TAG, "Input_Deliver_Proc EOF");
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}
		return nRet;
	}
	
	// input states: 0 idle, 1 buffer dequeued, 2 end of stream queued
	private int InputProc(int timeoutUs) {
		int nFilterCoreRet = 0;
		
		// While state is 1 the dequeued buffer stays in m_inputInfo, so if delivery returns 3 the
		// same buffer is retried on the next call.
		if(m_input_state == 0) {
			int nInputInitProcRet =  Input_Init_Proc(timeoutUs);
			if(nInputInitProcRet == 0) {
				m_input_state = 1;
			}else {
				nFilterCoreRet = nInputInitProcRet;
			}
		}
		
		if(1 == m_input_state) {
			int nInputDelverProcRet =  Input_Deliver_Proc(timeoutUs);
			if(nInputDelverProcRet == 0) {
				m_input_state = 0;
			}else if(nInputDelverProcRet == 1){
				nFilterCoreRet = nInputDelverProcRet;
				LogDebug.i(TAG, "===============CODEC ENGINE EOF==============");
				// State 2 skips both blocks on later calls, so nothing more is queued and
				// InputProc returns 0.
				m_input_state = 2;
			}else if(nInputDelverProcRet == 3) {
				// Turning 3 into 5 lets decode tell it apart from Input_Init_Proc's 3 for no free
				// buffer.
				nFilterCoreRet = 5;
			}else {
				nFilterCoreRet = nInputDelverProcRet;
			}
		}
		return nFilterCoreRet;
	}

	private int OutputInitProc(int nTimeOut) {
		int outIndex = -1;
		boolean bReleaseBuffer = true;
		int nReturnRet = 0;
		
		while(true) {
			outIndex = m_codec.dequeueOutputBuffer(m_info, nTimeOut);
			if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				m_OutputBuffers = m_codec.getOutputBuffers();
				LogDebug.i(TAG, "20160601 dec output buffer change");
				break;
			}else if(outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				LogDebug.i(TAG, "20160601 dec output try again");
				break;
			}
			
			else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				LogDebug.i(TAG, "20160601 dec output ----------- New format " + m_codec.getOutputFormat());
				continue;
			} 	
			
			if(outIndex < 0) {
				LogDebug.e(TAG, "20160601 dec output err: "+outIndex);
				nReturnRet = -1;
				break;
			}
			LogDebug.i(TAG, "20160601 dec output pts "+m_info.presentationTimeUs+" cnt "+m_nDecIdx++);//for test
			if (0 != (m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                bReleaseBuffer = false;
                LogDebug.i(TAG, "20160531 decode eof");
                m_codec.releaseOutputBuffer(outIndex, bReleaseBuffer);
                SetCodecEOF();
                nReturnRet = 1;
                break;
            } else if(nFpsRatio > 1){
            	if (0 != (m_nDecIdx % nFpsRatio)) {
                    bReleaseBuffer = false;
                    m_codec.releaseOutputBuffer(outIndex, bReleaseBuffer);
                    bReleaseBuffer = true;
                    LogDebug.i(TAG, "20160531 decode drop this frame cnt "+m_nDecIdx);
                    break;
                } else {
                    m_nDecPts = m_info.presentationTimeUs;
                    m_codec.releaseOutputBuffer(outIndex, true);
                    bReleaseBuffer = false;
                    break;
                }
            }else {
            	m_nDecPts = m_info.presentationTimeUs;
                m_codec.releaseOutputBuffer(outIndex, true);
                bReleaseBuffer = false;
                break;
            }
		}
		
		if(nReturnRet != 0) {
			return nReturnRet;
		}
		// A flag still true means no frame was rendered, giving 3; a rendered frame gives 6.
		if(bReleaseBuffer) {
        	return 3;
        }
    	return 6;
	}
	
	private int OutputProc(int timeoutUs) {
		int nFilterCoreRet = 0;
		
		if(m_output_state == 0) {
			int nInputInitProcRet =  OutputInitProc(timeoutUs);
			if(1 == nInputInitProcRet) {
				m_output_state = 2;
			} else {
				nFilterCoreRet = nInputInitProcRet;
			}
		}
		
		// The EOF flag keeps every call after end of stream returning 1.
		if(IsCodecEOF()) {
			nFilterCoreRet = 1;
		}
		
		return nFilterCoreRet;
	}
	
	private void flush_state() {
		m_input_state = 0;
		m_output_state = 0;
	}
	
	private void reset_val() {
		flush_state();
		m_inputInfo = null;
		m_InputBuffers = null;
		m_OutputBuffers = null;
	}
	
	private String stx_get_mine(int mine) {
		if(mine == 0) {
			return "video/avc";
		} else {
			return "";
		}
	}
	/**
	 * Forwards this decoder, the request type and the buffer to fill to the native input call and
	 * returns its code unchanged.
	 */
	private int GetTrasInputInfo(int nType,ByteBuffer buffer) { return com.nativecore.core.Transcoder.input(this, nType, buffer); }
}
