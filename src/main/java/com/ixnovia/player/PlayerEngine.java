/*
 * Wraps a native EngineCon core in a player API. init checks the media and codec styles and binds
 * an EventHandler to a Looper. setDataSource creates the core and registers a
 * PlayerEngineListener, and prepareAsync loads the stored URL. The core reports back through that
 * listener, which posts Messages that handleMessage turns into ControlInterf callbacks on the
 * handler's thread. A MediaState shared with the listener holds the prepare, error, stop and send
 * flags, and most control calls check it first through is_can_proc or pri_just_err.
 */
package com.ixnovia.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.interf.PlayListener;
import com.nativecore.core.EngineCon;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

/**
 * Call init before setDataSource, because setDataSource writes into m_mediaInfo, which init
 * creates; prepareAsync then uses the URL that setDataSource stored.
 */
public class PlayerEngine extends AbstractPlayer {

	private static final String TAG = "Player";

	/**
	 * The states are distinct bit values, but mCurrentState holds one at a time, and ERROR is 0;
	 * in this class it is read only by stop, for a log line.
	 */
	private static final int STATE_PLAYER_IDLE = 1;
	private static final int STATE_PLAYER_INITIALIZED = 2;
	private static final int STATE_PLAYER_PREPARING = 4;
	private static final int STATE_PLAYER_PREPARED = 8;
	private static final int STATE_PLAYER_STARTED = 16;
	private static final int STATE_PLAYER_PAUSED = 32;
	private static final int STATE_PLAYER_STOPPED = 64;
	private static final int STATE_PLAYER_STATE_ERROR = 0;

	/**
	 * These are the what codes for EventHandler. PlayerEngineListener repeats the numbers for the
	 * ones it posts, so both sets must change together.
	 */
	private static final int MEDIA_INFO = 200;

	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_BUFFERING_UPDATE = 3;
	private static final int MEDIA_SET_VIDEO_SIZE = 5;
	private static final int MEDIA_ERROR = 100;

	/**
	 * Public so the listener can turn the core's buffering state into these codes, which it sends
	 * as arg1 of MEDIA_INFO.
	 */
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	private long m_starttime = 0;
	/**
	 * Never changed in this class, so set_start_time and stat_time always log.
	 */
	private boolean m_bIsDebug = true;

	/**
	 * Holds the URL and header stored by setDataSource; prepareAsync and the backup-URL reload
	 * both read them back.
	 */
	class mediaInfo {
		private String m_url;
		private String m_attr;
	};

	/**
	 * A media style of 5 or 6 makes prepare use LoadUrl instead of LoadPre; a codec style of 1
	 * selects the hardware path in stx_is_hw.
	 */
	private int m_nMediaStyle = 0;
	private int m_nCodecStyle = 0;

	/**
	 * Carries the NotifyEditInfo arguments to the handler in msg.obj.
	 */
	@SuppressWarnings("unused")
	class mp4editinfo {
		int nType;
		int nId;
		long wParam;
		long lParam;
	};

	/**
	 * Carries the NotifySubtitle arguments to the handler in msg.obj.
	 */
	@SuppressWarnings("unused")
	class SubTitleInfo {
		int nType;
		int nStreamIdx;
		int nMsgType;
		int nMsgErr;
	};

	/**
	 * Set by init; the listener posts every core event through it.
	 */
	EventHandler mEventHandler = null;

	private EngineCon m_media = null;

	/**
	 * Created by init, shared with the listener, and set to null by release.
	 */
	MediaState m_mediastate = null;

	private ControlInterf m_ctrlistener = null;

	private int mCurrentState = STATE_PLAYER_IDLE;

	mediaInfo m_mediaInfo = null;

	/**
	 * Created with the engine and registered with the core on each setDataSource.
	 */
	PlayListener m_Listener = new PlayerEngineListener(this);

	private void setCurState(int state) {
		mCurrentState = state;
	}

	private int getCurState() {
		return mCurrentState;
	}

	/**
	 * Runs on the Looper chosen in init, so ControlInterf callbacks arrive on that thread rather
	 * than on the core's thread.
	 */
	class EventHandler extends Handler {
		static final int PLAY_BACKUPURL_MSG = 13;
		static final int NTFY_SUBTITLE_MSG = 15;
		static final int MP4EDIT_MSG = 16;

		private PlayerEngine mPlayerEngine;

		public EventHandler(PlayerEngine vpc, Looper looper) {
			super(looper);
			mPlayerEngine = vpc;
		}

		// Return at once if the handler has been cleared
		@Override
		public void handleMessage(Message msg) {

			if (mEventHandler == null) {
				LogDebug.w(TAG, " handler null return");
				return;
			}

			switch (msg.what) {
			// The prepare flag is set before onCtrlPrepared, so a start call made inside that
			// callback passes is_can_proc. With no listener, nothing here runs and the flag stays
			// unset.
			case MEDIA_PREPARED:
				if (m_ctrlistener != null) {
					this.mPlayerEngine.setCurState(STATE_PLAYER_PREPARED);
					m_media.GetMediaInfo();
					LogDebug.w(TAG, " getmediainfo end");
					m_mediastate.stx_set_prepare(true);
					m_ctrlistener.onCtrlPrepared();
				}
				return;

			case MEDIA_PLAYBACK_COMPLETE:
				LogDebug.i(TAG, "PLAY COMPLETE");
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlCompletion();
				}
				return;

			case MEDIA_BUFFERING_UPDATE:
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlBufferingUpdate(msg.arg1);
				}
				return;

			case MEDIA_SET_VIDEO_SIZE:
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlVideoSizeChanged(msg.arg1, msg.arg2);
				}
				return;

			// Only the first error, while the send-error flag is unset, reaches onCtrlError; later
			// errors are only logged.
			case MEDIA_ERROR:
				LogDebug.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
				if (!m_mediastate.stx_is_send_err()) {
					m_mediastate.stx_set_send_err(true);
					if (m_ctrlistener != null) {
						m_ctrlistener.onCtrlError(msg.arg1, msg.arg2);
					}
				}
				return;

			case MEDIA_INFO:
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlInfo(msg.arg1, msg.arg2);
				}
				return;

			// The object comes from the listener's NotifyEditInfo.
			case MP4EDIT_MSG:
				mp4editinfo info = (mp4editinfo) msg.obj;
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlMp4EditInfo(info.nType, info.nId,
							info.wParam, info.lParam);
				}
				return;

			case NTFY_SUBTITLE_MSG:
				SubTitleInfo sinfo = (SubTitleInfo) msg.obj;
				if (m_ctrlistener != null) {
					m_ctrlistener.onCtrlSubtileInfo(sinfo.nType,
							sinfo.nStreamIdx, sinfo.nMsgType, sinfo.nMsgErr);
				}
				LogDebug.i(TAG, "NTFY_SUBTITLE_MSG subtitle");
				return;

            // Reloads the stored URL and header unless playback is stopped or in error. A nonzero
            // result goes straight to onCtrlError(-1, -1) and does not touch the send-error flag.
            case PLAY_BACKUPURL_MSG:
	    		if (!m_mediastate.stx_is_stop() && !m_mediastate.stx_is_err()) {
	    			int i_ret = m_media.LoadUrl(m_mediaInfo.m_attr, m_mediaInfo.m_url);
	    			if (0 != i_ret) {
	    				m_ctrlistener.onCtrlError(-1, -1);
	    			}
	    		}
	    		return;
	    		
			default:
				return;
			}
		}
	};

	/**
	 * The real setup happens in init; this only sets the defaults.
	 */
	public PlayerEngine() {
		m_starttime = 0;
		mEventHandler = null;
		m_media = null;
		mCurrentState = STATE_PLAYER_IDLE;
	}

	/**
	 * Returns false until the prepared notice has set the prepare flag.
	 */
	public boolean isPlaying() {
		if (!is_can_proc()) {
			return false;
		}

		return m_media.IsPlaying();
	}

	private boolean stx_is_hw() {
		return m_nCodecStyle == 1;
	}

	/**
	 * Returns 0 if valid, else -1. The core style must be 0 or 1. With 1, the media style must be
	 * 0 (API 16 or later) or 3 (API 18 or later); for example, media 3 with core 1 on API 17 gives
	 * -1. The media style is not checked for core 0.
	 */
	private int check_param(int i_mediaStyle, int i_playCoreStyle) {
		int     i_ret = -1;

		do {
			if (i_playCoreStyle != 0 && i_playCoreStyle != 1) {
				LogDebug.e(TAG, "i_playCoreStyle fail" + i_playCoreStyle);
				break;
			}

			if (i_playCoreStyle == 1) {
			    if (i_mediaStyle != 0 && i_mediaStyle != 3) {
			        LogDebug.e(TAG, "hw no support mediastyle: " + i_mediaStyle);
			        break;
			    } else if (i_mediaStyle == 0) {
			        if (android.os.Build.VERSION.SDK_INT < 16) {
			            LogDebug.e(TAG, "hw player no support hw+ version: " + android.os.Build.VERSION.SDK_INT);
			            break;
			        }
			    } else if (i_mediaStyle == 3) {
			        if (android.os.Build.VERSION.SDK_INT < 18) {
			            LogDebug.e(TAG, "hw player no support hw+ version: " + android.os.Build.VERSION.SDK_INT);
			            break;
			        }
			    }
			}

			i_ret = 0;
		} while (false);

		return i_ret;
	}

	@Override
	public int init(ControlInterf listener, int i_mediaStyle, int i_playCoreStyle) {

		setCurState(STATE_PLAYER_IDLE);
		int i_ret = -1;

		do {
			m_mediastate = new MediaState();
			if (m_mediastate == null) {
				LogDebug.e(TAG, "m_mediastate fail");
				break;
			}

			int i_check = check_param(i_mediaStyle, i_playCoreStyle);
			if (i_check < 0) {
				LogDebug.e(TAG, "check_param fail");
				i_ret = i_check;
				break;
			}

			m_nMediaStyle = i_mediaStyle;
			m_nCodecStyle = i_playCoreStyle;

			if (listener == null) {
				LogDebug.e(TAG, "i_ctrlisten null");
				break;
			}
			m_ctrlistener = listener;

			Looper looper = null;
			looper = Looper.myLooper();
			if (looper != null) {
				mEventHandler = new EventHandler(this, looper);
			} else {
				looper = Looper.getMainLooper();
				if (looper != null) {
					mEventHandler = new EventHandler(this, looper);
				} else {
					mEventHandler = null;
					break;
				}
			}

			m_mediaInfo = new mediaInfo();
			if (m_mediaInfo == null) {
				LogDebug.e(TAG, "playinfo fail");
				break;
			}

			setCurState(STATE_PLAYER_INITIALIZED);
			i_ret = 0;
		} while (false);

		if (i_ret != 0) {
			setCurState(STATE_PLAYER_STATE_ERROR);
			if (m_mediastate != null) {
				m_mediastate.stx_set_err(true);
			}
		}

		return i_ret;
	};

	private void reset_val() {
		if (m_mediastate != null) {
			m_mediastate.reset_state();
		}
	}

	/**
	 * Dereferences m_mediaInfo, so it depends on init having run.
	 */
	private void reset_all_val() {
		m_mediaInfo.m_url = "";
		m_mediaInfo.m_attr = "";
		reset_val();
	}

	/**
	 * Marks the error at once on the calling thread, which may be the core's, then posts
	 * MEDIA_ERROR with the code in arg1. arg2 is not set here.
	 */
	final void send_err(int i_ret) {
		setCurState(STATE_PLAYER_STATE_ERROR);
		if (m_mediastate != null) {
			m_mediastate.stx_set_err(true);
		}

		if (mEventHandler != null) {
			Message msg = mEventHandler.obtainMessage();
			msg.what = MEDIA_ERROR;
			msg.arg1 = i_ret;
			mEventHandler.sendMessage(msg);
		}
	}

	/**
	 * An empty url leaves i_ret at -1, so it is reported as an error. The core is created once and
	 * reused across calls. Any nonzero RegListener result, positive ones included, is passed to
	 * send_err.
	 */
	@Override
	public void setDataSource(String url, String header, int seekto) {
		int i_ret = -1;

		do {
			if (!"".equals(url)) {
				set_start_time();
				reset_all_val();

				if (m_media == null) {
					m_media = new EngineCon();
					if (m_media == null) {
						LogDebug.e(TAG, "Player Core Constructor fail");
						break;
					}
				}

				m_mediaInfo.m_url = url;
				m_mediaInfo.m_attr = header;

				if (!m_media.InternalplayInit(m_nCodecStyle)) {
					LogDebug.e(TAG, "Player init fail");
					break;
				}

				i_ret = m_media.RegListener(m_Listener, m_nMediaStyle,
						m_nCodecStyle);
				if (i_ret < 0) {
					LogDebug.e(TAG, "Player RegListener fail");
					break;
				}

				this.setCurState(STATE_PLAYER_PREPARING);
			}
		} while (false);

		if (i_ret != 0) {
			send_err(i_ret);
		}
	}

	/**
	 * Returns -1 if the error flag is set or there is no core. Unlike is_can_proc it does not need
	 * the prepare flag, so the capture and query calls below work before playback is prepared.
	 */
	private int pri_just_err() {
		if (m_mediastate.stx_is_err()) {
			LogDebug.e(TAG, "have err prepareAsync direct return");
			return -1;
		}

		if (m_media == null) {
			LogDebug.e(TAG, "m_media null");
			return -1;
		}

		return 0;
	}

	@Override
	public int getSoundIdx() {
		if (pri_just_err() < 0) {
			return -1;
		}

		return m_media.GetSoundIdx();
	}

	@Override
	public String getMediaInfo() {
		if (pri_just_err() < 0) {
			return "";
		}

		return m_media.GetAVInfo();
	}

	@Override
	public int ScreenShot(String fileName) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.ScreenShot(fileName);
		}

		return i_ret;
	}

	@Override
	public int cap_aac(ByteBuffer data, int len, int lenn, long pts, int flag) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.capAAC(data, len, lenn, pts, flag);
		}

		return i_ret;
	}

	@Override
	public int cap_yuv(byte[] data, int width, int height, int format, long pts) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.capYUV(data, width, height, format, pts);
		}

		return i_ret;
	}

	@Override
	public int first_cap(int width, long durTime) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.firstCap(width, durTime);
		}

		return i_ret;
	}

	@Override
	public int cap_rgb(ByteBuffer data, int width, int height, long pts,
			int format) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.capRGB(data, width, height, pts, format);
		}

		return i_ret;
	}

	@Override
	public int cap_h264(ByteBuffer data, int len, long pts, long dts, int flag) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.capH264(data, len, pts, dts, flag);
		}

		return i_ret;
	}

	@Override
	public int cap_eof() {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.capEOF();
		}

		return i_ret;
	}

	@Override
	public int RecVideo(String pathname) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.RecVideo(pathname);
		}

		return i_ret;
	}

	@Override
	public int get_item_idx() {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.get_item_idx();
		}

		return i_ret;
	}

	@Override
	public int beginKTV(String path, int offset, long pts) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.beginKTV(path, offset, pts);
		}

		return i_ret;
	}

	@Override
	public int endKTV() {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.endKTV();
		}

		return i_ret;
	}

	@Override
	public int audSetFlag(int flag) {
		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.audSetFlag(flag);
		}

		return i_ret;
	}

	@Override
	public long audGetCurrent() {
		if (pri_just_err() < 0) {
			return 0;
		}

		return m_media.audGetCurrent();
	}

	@Override
	public long audGetDur() {
		if (pri_just_err() < 0) {
			return 0;
		}

		return m_media.audGetDur();
	}

	@Override
	public int audSetTone(float i_tone) {
		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.audSetTone(i_tone);
		}

		return i_ret;
	}

	@Override
	public int audSetScale(float i_scaleX, float i_scaleY) {
		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.audSetScale(i_scaleX, i_scaleY);
		}

		return i_ret;
	}

	@Override
	public long QueryVidPts() {
		if (pri_just_err() < 0) {
			return -1;
		}

		return m_media.QueryVidPts();
	}

	@Override
	public int set_logo(ByteBuffer data, int len, int width, int bitpos, int format) {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			LogDebug.i(TAG, "20161010 player engine set logo");
			i_ret = m_media.setLogo(data, len, width, bitpos, format);
		}

		return i_ret;
	}

	@Override
	public void updateParam(String param) {
		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			i_ret = m_media.updateParam(param);
		}

		if (i_ret != 0) {
			send_err(i_ret);
		}
	}

	@Override
	public void prepareAsync() {

		int i_ret = pri_just_err();
		if (i_ret >= 0) {
			if (m_mediaInfo.m_url != "") {
				i_ret = prepare(m_mediaInfo.m_url, m_mediaInfo.m_attr);
				if (i_ret != 0) {
					LogDebug.e(TAG, "open url fail");
				}
			} else {
				i_ret = -1;
				LogDebug.e(TAG, "url is empty fail");
			}
		}

		if (i_ret != 0) {
			send_err(i_ret);
		}
	}

	@Override
	public int capture_sync_wait() {

		long time1 = System.currentTimeMillis();
		int i_ret = 0;

		while (true) {

			if (m_mediastate.stx_is_err()) {
				i_ret = -1;
				break;
			}

			if (m_mediastate.stx_is_send_prepare()) {
				this.setCurState(STATE_PLAYER_PREPARED);
				m_media.GetMediaInfo();
				LogDebug.i(TAG, " getmediainfo end");
				m_mediastate.stx_set_prepare(true);
				m_ctrlistener.onCtrlPrepared();
				break;
			}

			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
				i_ret = -1;
				Thread.currentThread().interrupt();
				break;
			}

		}

		long time2 = System.currentTimeMillis();

		LogDebug.i(TAG, "capture_sync_wait diff " + (time2 - time1)
				+ " i_err " + i_ret);

		return i_ret;
	}
	
	/**
	 * A media style of 5 or 6 goes through LoadUrl, and any other through LoadPre. Both take the
	 * header first, then the URL. The core's result is returned as it is, and prepareAsync treats
	 * any nonzero value as failure.
	 */
	private int prepare(String surl, String sheader) {

		int i_ret = 0;

		do {
			if (m_nMediaStyle == 5 || m_nMediaStyle == 6) {
				i_ret = m_media.LoadUrl(sheader, surl);
				if (i_ret < 0) {
					LogDebug.e(TAG, "Player LoadUrl fail");
					break;
				}
			} else {
				i_ret = m_media.LoadPre(sheader, surl);
				if (i_ret < 0) {
					LogDebug.e(TAG, "Player LoadPre fail");
					break;
				}
			}
		} while (false);

		return i_ret;
  	
	}

	/**
	 * True only when the core exists, the prepare flag is set and the error flag is clear.
	 */
	private boolean is_can_proc() {
		boolean b_ret = false;

		do {
			if (m_media == null) {
				break;
			}

			if (!m_mediastate.stx_is_prepare()) {
				LogDebug.e(TAG, "Player is can proc player no prepare, false");
				break;
			}

			if (m_mediastate.stx_is_err()) {
				LogDebug.e(TAG, "have err, false");
				break;
			}

			b_ret = true;
		} while (false);

		return b_ret;
	}

	@Override
	public void start() {

		if (!is_can_proc()) {
			return;
		}

		int i_ret = m_media.Play();
		if (i_ret == 0) {
			this.setCurState(STATE_PLAYER_STARTED);
		} else {
			send_err(i_ret);
		}
	}

	@Override
	public int getCurrentPosition() {

		if (!is_can_proc()) {
			return -1;
		}

		return m_media.getpos();
	}

	@Override
	public int ThumbNum() {
		if (!is_can_proc()) {
			return 0;
		}

		return m_media.ThumbNum();
	}

	@Override
	public void pause() {

		if (!is_can_proc()) {
			return;
		}

		int i_ret = m_media.Pause();
		if (i_ret != 0) {
			send_err(i_ret);
		} else {
			this.setCurState(STATE_PLAYER_PAUSED);
		}
	}

	@Override
	public void io_proc(int type) {

		if (!is_can_proc()) {
			return;
		}

		int i_ret = m_media.ioproc(type);
		if (i_ret != 0) {
			send_err(i_ret);
		}
	}

	@Override
	public int getDuration() {

		if (!is_can_proc()) {
			return -1;
		}

		return m_media.getdur();
	}

	@Override
	public void seekTo(int msec) {

		if (!is_can_proc()) {
			return;
		}

		m_media.SeekTo(msec);
	}

	@Override
	public void seekToEx(int msec, int inout_type) {

		if (!is_can_proc()) {
			return;
		}

		m_media.SeekToEx(msec, inout_type);
	}

	/**
	 * Pending messages are removed after SetDone returns, so events posted before then never reach
	 * the listener. Setting the stop flag also blocks a later backup-URL reload.
	 */
	private int PlayerDoneProc() {

		LogDebug.i(TAG, "Setdone");

		int i_ret = m_media.SetDone();

		LogDebug.i(TAG, "Setdone end");

		mEventHandler.removeCallbacksAndMessages(null);
		LogDebug.i(TAG, "remove all msg");

		m_mediastate.stx_set_stop(true);

		return i_ret;
	}

	@Override
	public void stop() {

		if (m_media == null) {
			return;
		}

		if (getCurState() == STATE_PLAYER_IDLE) {
			LogDebug.i(TAG, "have stopped");
		}

		PlayerDoneProc();
		reset_val();

		setCurState(STATE_PLAYER_STOPPED);
	}

	@Override
	public void reset() {

		stop();
		setCurState(STATE_PLAYER_IDLE);
	}

	@Override
	public void setDisplay(SurfaceHolder sh, int w, int h, int sw) {

		if (this.stx_is_hw()) {
			if (m_media != null) {
				m_media.setDisplay(sh);
			}
		} else {
			if (!is_can_proc()) {
				return;
			}

			if (sh == null) {
				m_media.DetachSurface();
			} else {
				m_media.SetSurface(sh.getSurface(), w, h, sw);
			}
		}
	}

	@Override
	public void setSurface(Surface surface, int w, int h, int sw) {

		if (this.stx_is_hw()) {
			if (m_media != null) {
				m_media.setSurface(surface);
			}
		} else {
			if (!is_can_proc()) {
				return;
			}

			if (surface == null) {
				m_media.DetachSurface();
			} else {
				m_media.SetSurface(surface, w, h, sw);
			}
		}
	}

	@Override
	public void release() {

		if (m_media != null) {
			stop();

			m_ctrlistener = null;
			m_media = null;
		}
		m_mediaInfo = null;
		m_mediastate = null;
	}

	@Override
	public int getVideoWidth() {

		if (!is_can_proc()) {
			return 0;
		}

		return m_media.width();
	}

	@Override
	public int getVideoHeight() {

		if (!is_can_proc()) {
			return 0;
		}

		return m_media.height();
	}

	/**
	 * Looping is not supported; setLooping ignores its argument.
	 */
	public boolean isLooping() {
		return false;
	}

	public void setLooping(boolean arg0) {
	}

	private void set_start_time() {
		if (m_bIsDebug) {
			m_starttime = System.currentTimeMillis();
			LogDebug.i(TAG, "stat_time: setDataSource starttime: "
					+ m_starttime);
		}
	}

	/**
	 * Logs the milliseconds since set_start_time; for example, a start of 1000 and a current time
	 * of 1350 log a diff of 350. The listener calls it at ready and at first play.
	 */
	final void stat_time(String s_log) {
		if (m_bIsDebug) {
			long cur_time = System.currentTimeMillis();
			LogDebug.i(TAG, "stat_time: " + s_log + " diff time "
					+ (cur_time - m_starttime) + " curtime " + cur_time
					+ " starttime " + m_starttime);

		}
	}
}
