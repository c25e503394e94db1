/*
 * Wraps one player core, picked by PlayerFactory from the media type, and passes control, capture
 * and query calls on to it. When there is no core, each call returns a default such as -1, 0 or
 * null instead. PlayerCreate must run first: it stores the UI listener and the control listener,
 * then initialises the core with the internal m_ctrlistener. That relay passes core callbacks on
 * to the control listener and sets the prepared flag. stop, reset and release clear the flag, and
 * release also drops the core and both listeners, so later calls return defaults until
 * PlayerCreate runs again.
 */
package com.ixnovia.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.interf.MediaUIlisten;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

//////////////////////////////////////////////////////////////
// 播放内核的控制类
//////////////////////////////////////////////////////////////
public class PlayerControl {
	private static final String TAG = "PlayerCtrl";

	private AbstractPlayer m_player = null;
	private MediaUIlisten m_listener = null;

	/**
	 * Set to true only by the relayed onCtrlPrepared callback and cleared by stop, reset and
	 * release; isPrepared reports it.
	 */
	boolean m_bIsPrepared = false;
	public PlayerControl() {
		m_bIsPrepared = false;
	}
	
	/**
	 * Target of the callbacks relayed by m_ctrlistener; each relay checks it for null, so
	 * callbacks that arrive after release are dropped.
	 */
	ControlInterf m_playlistener = null;
	
	/**
	 * Returns -1 without touching the UI listener when listen is null or the factory gives no
	 * core, and in both cases leaves no core in place. Otherwise it returns the core's init
	 * result, which also goes to MediaCreateEndProc whether it succeeded or failed.
	 */
	public int PlayerCreate(MediaUIlisten uilisten, ControlInterf listen, int index, int Media_Type) {
		int i_err = -1;
		
		m_player = null;		
		if (listen==null) {
			LogDebug.e(TAG, "listen null");
			return i_err;
		}
		
		m_player = PlayerFactory.get_player_core(Media_Type);
		if (m_player == null) {
			LogDebug.e(TAG, "get_player_core fail");
			return i_err;
		}
		
		// Both listeners are stored before init, so any callback the core raises during init
		// already finds them.
		m_playlistener = listen;
		
		m_listener = uilisten;
		
		// The relay, not listen itself, is handed to the core, so that the prepared flag is
		// updated before each callback is passed on.
		i_err = m_player.init(m_ctrlistener, index, Media_Type);
		if (m_listener!=null)
		   m_listener.MediaCreateEndProc(i_err);
		if (i_err!=0) 
			LogDebug.i(TAG, "init i_err " + i_err);		
		return i_err;
	}
	
	public void setDataSource(String path, String property, int nType) {	
		if (m_player!=null)
		   m_player.setDataSource(path, property, nType);
	}
	
	
	public void updateParam(String param) {
		if (m_player!=null)
			m_player.updateParam(param);
	}
	
	/**
	 * Like the other capture calls below, this yields -1 when no core exists; otherwise it passes
	 * on the core's own result code.
	 */
	public int cap_aac(ByteBuffer pData, int streamType, int nSize, long pts, int sampleRate) {
       int nres = -1;
       if (m_player !=null)
    	   nres = m_player.cap_aac(pData, streamType, nSize, pts, sampleRate);
       return nres;
	}
	
	public int cap_rgb(ByteBuffer pData, int nSize, int nServSize, long pts, int nWidth) {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.cap_rgb(pData, nSize, nServSize, pts, nWidth);
	       return nres;		
	}
	public int cap_h264(ByteBuffer pData, int nSize, long pts, long dts, int streamType) {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.cap_h264(pData, nSize, pts, dts, streamType);
	       return nres;		
	}
	
	public int set_logo(ByteBuffer pData, int Width, int Height, int X, int y) {
		int nres = -1;
		if (m_player !=null) {
			LogDebug.i(TAG, "20161010 player set logo");
			nres = m_player.set_logo(pData, Width, Height, X, y);
		}
		return nres;
	}
	
	public int cap_eof() {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.cap_eof();
	       return nres;			
	}
	
	public int first_cap(int streamType, long pts) {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.first_cap(streamType, pts);
	       return nres;			
	}

	public int cap_yuv(byte[] anData, int nWidth, int nHeight, int type, long pts){
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.cap_yuv(anData, nWidth, nHeight, type, pts);
	       return nres;			
	}
	
	public int ScreenShot(String pPath) {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.ScreenShot(pPath);
	       return nres;			
	}
	
	public int RecVideo(String pPath) {
	       int nres = -1;
	       if (m_player !=null)
	    	   nres = m_player.RecVideo(pPath);
	       return nres;			
	}
	
	public void prepareAsync() {
		if (m_player !=null)
		   m_player.prepareAsync();
	}
	
	public int capture_sync_wait() {
		int nres = -1;
		if (m_player!=null) {
			nres = m_player.capture_sync_wait();
		}
		return nres;
	}
	
	/**
	 * A null holder is still passed on to the core; the logging only records whether a holder was
	 * given and, if so, the size.
	 */
	public void setDisplay(SurfaceHolder surfaceHolder, 
			               int nReal_Width, int nReal_Height, int strx) {
		if (m_player!=null)
			m_player.setDisplay(surfaceHolder, nReal_Width, nReal_Height, strx);
		if (null == surfaceHolder) {
            LogDebug.i(TAG,  "ctrl setDisplay null");		
		} else
            LogDebug.i(TAG,  "ctrl setDisplay width: "+nReal_Width+" height: " + nReal_Height); 
	}

	/**
	 * Surface variant of setDisplay with the same forwarding and logging; the log text
	 * deliberately reads the same.
	 */
	public void setSurface(Surface pSurface, int nReal_Width, int nReal_Height, int strx) {
		if (m_player!=null)
			m_player.setSurface(pSurface, nReal_Width, nReal_Height, strx);
		if (null == pSurface) {
            LogDebug.i(TAG,  "ctrl setDisplay null");		
		} else
            LogDebug.i(TAG,  "ctrl setDisplay width: "+nReal_Width+" height: " + nReal_Height); 
	}	
	
	
	/**
	 * Wraps the core's start in the UI begin and end notifications, both with 0. Without a core,
	 * neither the start nor the notifications happen.
	 */
	public void start() {
		if (m_player!=null) {
			if (m_listener!=null)
			    m_listener.MediaProcBeginProc(0);
			
		    m_player.start();
		    
		    if (m_listener!=null)
		       m_listener.MediaProcEndProc(0);
		}

	}

	/**
	 * Same bracketing as start, using the pause notifications.
	 */
	public void pause() {
		if (m_player!=null) {
			if (m_listener!=null)
				m_listener.MediaPauseBeginProc(0);
			m_player.pause();
			if (m_listener!=null)
				m_listener.MediaPauseEndProc(0);			
		}
		
	}

	public void io_proc(int nError) {
		if (m_player!=null)
		   m_player.io_proc(nError);
	}
	
	/**
	 * Size and time queries default to 0 without a core, while index queries such as getSoundIdx
	 * default to -1.
	 */
	public int getDuration() {
		int nRes = 0;
		if (m_player!=null)
		   nRes = m_player.getDuration();
		return nRes;
	}
	
	public int getSoundIdx() {
		int nRes = -1;
		if (m_player!=null)
		  nRes = m_player.getSoundIdx();
		return nRes;
	}
	
	/**
	 * Returns null when no core exists, so callers must check before parsing the result.
	 */
	public String getMediaInfo() {
		if (m_player == null)
			return null;
		return m_player.getMediaInfo();
	}	
	
	public int getCurrentPosition() {
		int nRes = 0;
		if (m_player!=null)
		   nRes = m_player.getCurrentPosition();	
		return nRes;
	}
	
	public int ThumbNum() {
		if (m_player!=null)
			return m_player.ThumbNum();
		return 0;
	}
		
	public void seekTo(int nPos) {
		if (m_player!=null)
		   m_player.seekTo(nPos);
	}
	public void seekToEx(int nPos, int seek_tp) {
		if (m_player!=null)
		   m_player.seekToEx(nPos, seek_tp);
	}	
	
	public int getVideoWidth() {
		int nRes = 0;
		
		if (m_player!=null)
		   nRes = m_player.getVideoWidth();		
		return nRes;
	}
	
	public int getVideoHeight() {
		int nRes = 0;
		if (m_player!=null)
		   nRes = m_player.getVideoHeight();	
		return nRes;
	}
	
	/**
	 * The prepared flag is cleared even when no core exists, so isPrepared reads false afterwards
	 * in every case.
	 */
	public void stop() {
		m_bIsPrepared = false;
		if (m_player!=null)
		   m_player.stop();
	}
	
	public void reset() {
		m_bIsPrepared = false;
		if (m_player!=null)
		   m_player.reset();
	}
	
	/**
	 * The flag is always cleared, but the listeners are dropped only when a core existed. After
	 * this, every call returns its default until PlayerCreate succeeds again.
	 */
	public void release() {
		m_bIsPrepared = false;	
		if (m_player!=null) {
	       m_player.release();
	       m_listener = null;
	       m_playlistener = null;
	       m_player = null;   
		}
	}
	
	public int get_item_idx() {
		int nItemIdx = -1;
		if (m_player !=null)
			nItemIdx = m_player.get_item_idx();
		return nItemIdx;
	}	
	
	public int beginKTV(String pSongName, int nItemIdx, long from_pos) {
	    int nRes = -1;
	    if (m_player !=null) {
		   nRes = m_player.beginKTV(pSongName, nItemIdx, from_pos);
	    }
	    return nRes;
	}
	
	public int endKTV() {
		int nRes = -1;
		if (m_player !=null) {
			nRes = m_player.endKTV();
		}
	    return nRes;	         	
	}
	
	public int audSetFlag(int msk) {
		int nRes = -1;
		if (m_player !=null) {
			nRes = m_player.audSetFlag(msk);
		}
	    return nRes;	         	
	}
	
	public long audGetCurrent() {
		long time = 0;
		if (m_player !=null) {
			time = m_player.audGetCurrent();
		}
	    return time;	
	}
	
	public long audGetDur() {
		long time = 0;
		if (m_player !=null) {
			time = m_player.audGetDur();
		}
	    return time;	
	}	
	
	/**
	 * Returns 0 rather than -1 when no core exists, the same value a core may report, so a caller
	 * cannot tell the two cases apart.
	 */
	public int audSetTone(float tone) {
	   int i_err = 0;
	   if (m_player != null) {
		   i_err = m_player.audSetTone(tone);
	   }
	   return i_err;
	}
	
	public int audSetScale(float vol_org, float vol_acc) {
		int i_err = 0;
	   if (m_player != null) {
		   i_err = m_player.audSetScale(vol_org, vol_acc);
	   }
	   return i_err;
	}
	
	/**
	 * A timestamp of -1 means no core exists.
	 */
	public long QueryVidPts() {
	   long time = -1;
	   if (m_player != null) {
		   time = m_player.QueryVidPts();
	   }
	   return time;
	}
	
	// Forwards player core callbacks to the registered listener
	private ControlInterf m_ctrlistener = new ControlInterf() {
		
		// The flag is set before the relay, so isPrepared already returns true while the listener
		// handles this callback.
		@Override
		public void onCtrlPrepared() {
			m_bIsPrepared = true;
			if (m_playlistener!=null) {
			  m_playlistener.onCtrlPrepared();
			}
		}
		
		@Override
		public void onCtrlCompletion() {
			if (m_playlistener!=null) {
			  m_playlistener.onCtrlCompletion();
			}
		}
		
		@Override
		public void onCtrlBufferingUpdate(int percent) {
			if (m_playlistener!=null) {
			    m_playlistener.onCtrlBufferingUpdate(percent);
			}
		}

		// With no listener, returns true, treating the info as handled.
		@Override
		public boolean onCtrlInfo(int what, int extra) {
			if (m_playlistener==null)
				return true;
			return m_playlistener.onCtrlInfo(what, extra);
		}

		// With no listener, returns true, treating the error as handled.
		@Override
		public boolean onCtrlError(int what, int extra) {
			if (m_playlistener==null)
				return true;
			return m_playlistener.onCtrlError(what, extra);
		}

		@Override
		public void onCtrlSeekComplete() {
			if (m_playlistener!=null) {
				m_playlistener.onCtrlSeekComplete();
			}
		}

		@Override
		public void onCtrlVideoSizeChanged(int width, int height) {
			if (m_playlistener !=null) {
				m_playlistener.onCtrlVideoSizeChanged(width, height);
			}
		}

        // With no listener, returns false, so the core is told it cannot start.
        @Override
        public boolean onCtrlIsCanStart() {
            if(m_playlistener == null) {
                return false;
            }
            return m_playlistener.onCtrlIsCanStart();
        }

		@Override
		public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) {
			if (m_playlistener !=null) {
				m_playlistener.onCtrlPlayerOpen(surfaceHolder);
			}
		}
		
		@Override
		public void onCtrlSubtileInfo(int width, int height, int start, int end) {
			if (m_playlistener !=null) {
				m_playlistener.onCtrlSubtileInfo(width, height, start, end);
			}			
		}

		@Override
		public void onCtrlMp4EditInfo(int type, int stage, long tick, long rate) {
			if (m_playlistener !=null) {
				m_playlistener.onCtrlMp4EditInfo(type, stage, tick, rate);
			}			
		}
		
	};

	
	public boolean isPrepared() {
		return m_bIsPrepared;
	}

}
