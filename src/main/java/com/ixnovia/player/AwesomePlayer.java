/*
 * Adapts Android's MediaPlayer to the AbstractPlayer API and passes MediaPlayer callbacks on to a
 * ControlInterf listener. init must run first: it builds the MediaState flags and the main-looper
 * EventHandler and stores the listener. setDataSource then creates the MediaPlayer and registers
 * this object for every callback, and prepareAsync starts loading. onPrepared sets the prepare
 * flag that is_can_proc needs before start, pause, seek and the getters reach MediaPlayer. An
 * error sets the flag that blocks them, whether it comes from a callback or from setDataSource
 * through the handler.
 */
package com.ixnovia.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.nativecore.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AwesomePlayer extends AbstractPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

	private static final String TAG = "player";
	private ControlInterf m_ctrlistener = null;
	/**
	 * Holds the prepare, error and complete flags. It is created only in init, and prepareAsync,
	 * setDisplay and setSurface read it without a null check, so init must come before them.
	 */
	private MediaState m_playstate = null;
	private MediaPlayer m_player = null;

	/**
	 * Posts errors found outside MediaPlayer callbacks onto the main thread. It stays null when
	 * init finds no main looper, and then send_err only sets the error flag.
	 */
	private EventHandler mEventHandler = null;

	/**
	 * Message code for errors queued by send_err and handled in EventHandler.
	 */
	private static final int PLAYER_ERROR = 100;

	AwesomePlayer() {
		m_ctrlistener = null;
	}

	private class EventHandler extends Handler {
		private AwesomePlayer mPlayer;

		public EventHandler(AwesomePlayer Player, Looper looper) {
			super(looper);
			mPlayer = Player;
		}

		@Override
		public void handleMessage(Message msg) {
			// Drops the message if the owning player has no handler.
			if (mPlayer.mEventHandler == null) {
				LogDebug.w(TAG, " handler null return");
				return;
			}
			switch (msg.what) {
			// For example, send_err(-1) leaves arg2 at 0, so this logs "Error (-1,0)" and runs
			// onErrProc(-1, 0).
			case PLAYER_ERROR: {
				LogDebug.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
				onErrProc(msg.arg1, msg.arg2);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public int init(ControlInterf i_ctrlisten, int MediaStyle, int CoreStyle) {
		int result = -1;
		if (Looper.getMainLooper() != null) {
			mEventHandler = new EventHandler(this, Looper.getMainLooper());

			// do/while(false) acts as a breakable block: each failed check breaks out with result
			// still -1, and only passing all four checks reaches result = 0.
			do {
				m_playstate = new MediaState();
				if (m_playstate == null) {
					LogDebug.e(TAG, "m_playstate fail");
					break;
				}

				// only media style 0 is supported
				if (MediaStyle != 0) {
					LogDebug.e(TAG, "media style fail" + MediaStyle);
					break;
				}

				// only core style 2 is supported
				if (CoreStyle != 2) {
					LogDebug.e(TAG, "CoreStyle fail" + CoreStyle);
					break;
				}

				if (i_ctrlisten == null) {
					LogDebug.e(TAG, "i_ctrlisten null");
					break;
				}
				m_ctrlistener = i_ctrlisten;
				result = 0;
			} while (false);
		} else {
			mEventHandler = null;
		}

		// On failure the error flag is set, so prepareAsync and is_can_proc refuse later calls.
		// When there is no main looper, m_playstate was never built, so nothing is flagged.
		if (result != 0) {
			if (m_playstate != null) {
				m_playstate.stx_set_err(true);
			}
		}
		return result;
	}

	public void setDataSource(String thedata, String headers, int MediaType) {
		int result = -1;
		do {
			if (m_player == null) {
				m_player = new MediaPlayer();
				if (m_player == null) {
					LogDebug.e(TAG, "Player Core Constructor fail");
					break;
				}
			}

			try {
				// Set Listener
				m_player.setOnErrorListener(this);
				m_player.setDataSource(thedata);
				m_player.setOnPreparedListener(this);
				m_player.setOnCompletionListener(this);
				m_player.setOnBufferingUpdateListener(this);
				m_player.setOnInfoListener(this);
				m_player.setOnSeekCompleteListener(this);
				m_player.setOnVideoSizeChangedListener(this);
				result = 0;

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} while (false);

		// The error reaches the listener through the handler, not directly, so onCtrlError runs on
		// the main thread after this method has returned.
		if (result != 0) {
			send_err(-1);
		}

	}

	/**
	 * Returns silently if init or setDataSource flagged an error, or if no MediaPlayer exists.
	 * Readiness is reported later through onPrepared.
	 */
	public void prepareAsync() {
		if (m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}

		if (m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}
		m_player.prepareAsync();
	}
	
	public void setDisplay(SurfaceHolder surface_holder, int width, int height,int sam_bits) {
		if (m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}

		if (m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}
		if(surface_holder == null){
			LogDebug.i(TAG, "awesome setDisplay null");
		}
		else{
			LogDebug.i(TAG, "awesome setDisplay holder "+surface_holder.hashCode());
		}
		// width, height and sam_bits are not used here, and a null holder is still passed through
		// to MediaPlayer.
		m_player.setDisplay(surface_holder);
	}

	public void setSurface(Surface surface, int width, int height,int sam_bits) {
		if (m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}

		if (m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}
		if(surface == null){
			LogDebug.i(TAG, "awesome setSurface null");
		}
		else{
			LogDebug.i(TAG, "awesome setDisplay holder "+surface.hashCode());
		}
		m_player.setSurface(surface);
	}
	
	
	
	public void start() {
		if (!is_can_proc())
			return;
		LogDebug.i(TAG, "start");
		m_player.start();
	}

	public void pause() {
		if (!is_can_proc())
			return;
		LogDebug.i(TAG, "pause");
		m_player.pause();
	}

	/**
	 * Returns -1 when is_can_proc refuses, unlike getVideoWidth and getVideoHeight, which return
	 * 0. Callers can thus tell "not ready" apart from a real duration.
	 */
	public int getDuration() {
		if (!is_can_proc())
			return -1;
		int dura;
		dura = m_player.getDuration();
		return dura;
	}

	public int getCurrentPosition() {
		if (!is_can_proc())
			return -1;
		int curr_pos = 0;
		curr_pos = m_player.getCurrentPosition();
		return curr_pos;
	}

	public void seekTo(int msec) {
		if (!is_can_proc())
			return;
		m_player.seekTo(msec);
	}

	public int getVideoWidth() {
		if (!is_can_proc())
			return 0;
		return m_player.getVideoWidth();
	}

	public int getVideoHeight() {
		if (!is_can_proc())
			return 0;
		return m_player.getVideoHeight();
	}

	/**
	 * Neither stop nor reset clears m_player, so a later setDataSource reuses the same
	 * MediaPlayer. release is the only path that drops it and the listener.
	 */
	public void stop() {
		if (m_playstate != null) {
			m_playstate.reset_state();
		}
		if (m_player != null) {
			m_player.stop();
		}
	}

	public void reset() {
		if (m_playstate != null) {
			m_playstate.reset_state();
		}
		if (m_player != null) {
			m_player.reset();
		}
	}

	public void release() {
		if (m_playstate != null) {
			m_playstate.reset_state();
		}
		if (m_player != null) {
			m_player.release();
			m_ctrlistener = null;
			m_player = null;
		}
	}

	/**
	 * Gate for the playback and query calls. It returns false when there is no MediaPlayer, before
	 * onPrepared has set the prepare flag, or once any error is flagged. m_playstate is read
	 * without a null check, so init must have run.
	 */
	private boolean is_can_proc() {
		boolean result = false;
		// 1.status
		if (m_player == null)
			return result;

		do {
			// 2.normal
			if (!m_playstate.stx_is_prepare()) {
				LogDebug.e(TAG, "Player is can proc player no prepare, false");
				break;
			}

			// 3. err
			if (m_playstate.stx_is_err()) {
				LogDebug.e(TAG, "have err, false");
				break;
			}

			result = true;
		} while (false);

		return result;
	}

	/**
	 * Marks the state prepared before notifying, so the listener's onCtrlPrepared can call start
	 * or the getters at once and pass is_can_proc.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		if (m_playstate != null) {
			m_playstate.stx_set_prepare(true);
		}
		if (m_ctrlistener != null) {
			m_ctrlistener.onCtrlPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (m_playstate != null) {
			m_playstate.stx_set_complete(true);
		}
		if (m_ctrlistener != null) {
			m_ctrlistener.onCtrlCompletion();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		if (m_ctrlistener != null) {
			m_ctrlistener.onCtrlBufferingUpdate(percent);
		}
	}

	/**
	 * Returns the listener's answer, or false when there is no listener, telling MediaPlayer
	 * whether the info event was handled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		boolean result = false;

		if (m_ctrlistener != null) {
			result = m_ctrlistener.onCtrlInfo(what, extra);
		}
		return result;
	}

	/**
	 * Shared by MediaPlayer's onError and the queued PLAYER_ERROR path. The error flag is set
	 * before notifying, so calls made from inside onCtrlError are already refused by is_can_proc.
	 */
	private boolean onErrProc(int what, int extra) {
		boolean ret = false;
		if (m_playstate != null) {
			m_playstate.stx_set_err(true);
		}

		if (m_ctrlistener != null) {
			ret = m_ctrlistener.onCtrlError(what, extra);
		}

		return ret;
	}

	/**
	 * Returning false, which also happens when there is no listener, makes MediaPlayer follow the
	 * error with onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		boolean ret = false;

		ret = onErrProc(what, extra);
		return ret;
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		if (m_ctrlistener != null) {
			m_ctrlistener.onCtrlSeekComplete();
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		if (m_ctrlistener != null) {
			 m_ctrlistener.onCtrlVideoSizeChanged(width,height);
		}

	}

	/**
	 * Sets the error flag at once, then queues PLAYER_ERROR with arg1 = err so that onErrProc runs
	 * on the main looper. With no handler, only the flag is set.
	 */
	private void send_err(int err) {
		if (m_playstate != null) {
			m_playstate.stx_set_err(true);
		}

		if (mEventHandler != null) {
			Message m = mEventHandler.obtainMessage();
			m.what = PLAYER_ERROR;

			m.arg1 = err;
			mEventHandler.sendMessage(m);
		}

	}

	/**
	 * This override and those below do no work and return the same defaults as AbstractPlayer.
	 */
	@Override
	public long QueryVidPts() {
		return 0;
	}

	@Override
	public int RecVideo(String path) {
		return 0;
	}

	@Override
	public int ScreenShot(String path) {
		return 0;
	}

	@Override
	public int ThumbNum() {
		return 0;
	}

	@Override
	public long audGetCurrent() {
		return 0;
	}

	@Override
	public long audGetDur() {
		return 0;
	}

	@Override
	public int audSetFlag(int mflag) {
		return 0;
	}

	@Override
	public int audSetScale(float start_sec, float end_sec) {
		return 0;
	}

	@Override
	public int audSetTone(float tone) {
		return 0;
	}

	@Override
	public int beginKTV(String path, int flag, long ktvpts) {
		return 0;
	}

	@Override
	public int cap_aac(ByteBuffer frame, int length, int samplerate, long pts, int selfinitiate_sound) {
		return 0;
	}

	@Override
	public int cap_eof() {
		return 0;
	}

	@Override
	public int cap_h264(ByteBuffer frame, int length, long pts, long extrainfo, int flags) {
		return 0;
	}

	@Override
	public int cap_rgb(ByteBuffer frame, int width, int height, long pts, int format) {
		return 0;
	}

	@Override
	public int cap_yuv(byte[] frame, int usetex, int width, int height, long pts) {
		return 0;
	}

	@Override
	public int capture_sync_wait() {
		return 0;
	}

	@Override
	public int endKTV() {
		return 0;
	}

	@Override
	public int first_cap(int timeout, long seekpos) {
		return 0;
	}

	@Override
	public String getMediaInfo() {
		return null;
	}

	@Override
	public int getSoundIdx() {
		return 0;
	}

	@Override
	public int get_item_idx() {
		return 0;
	}

	@Override
	public void io_proc(int frame_max) {
	}

	@Override
	public void seekToEx(int msec, int mflag) {
	}

	@Override
	public int set_logo(ByteBuffer frame, int length, int width, int height, int operation) {
		return 0;
	}

	@Override
	public void updateParam(String param) {
	}
}
