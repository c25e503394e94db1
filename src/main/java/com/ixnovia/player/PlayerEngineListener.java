/*
 * Receives the native core's callbacks on whatever thread the core uses and posts each as a
 * Message to the owning PlayerEngine's EventHandler. It reads and sets the engine's MediaState
 * flags so that the prepared, first-play and completion notices are posted once until those flags
 * are reset. Error states go through send_err, and it relies on init having created mEventHandler
 * and m_mediastate.
 */
package com.ixnovia.player;

import android.os.Message;

import com.interf.PlayListener;
import com.nativecore.utils.LogDebug;

class PlayerEngineListener implements PlayListener {
	private static final String TAG = "Player";

	/**
	 * These must match the values PlayerEngine uses for the same codes.
	 */
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_SET_VIDEO_SIZE = 5;
	private static final int MEDIA_INFO = 200;

	final PlayerEngine playerEngine;
	
	PlayerEngineListener(PlayerEngine arg) {
		playerEngine = arg;
	}
	
	@Override
	public void NotifyPlayState(int state, int param) {
		switch (state) {

		case 2:
			// The send-prepare flag limits this notice to one post and also lets capture_sync_wait
			// see readiness. arg1 carries param, which the handler does not read.
			if (!playerEngine.m_mediastate.stx_is_send_prepare()) {
				playerEngine.stat_time("play ready");
				playerEngine.m_mediastate.stx_set_send_prepare(true);
				Message msg_1 = playerEngine.mEventHandler
						.obtainMessage();
				msg_1.what = MEDIA_PREPARED;
				msg_1.arg1 = param;
				playerEngine.mEventHandler.sendMessage(msg_1);
			}
			break;

		// Posts MEDIA_INFO with arg1 set to 3, once, guarded by the play-success flag.
		case 3:
			if (!playerEngine.m_mediastate.stx_is_play_succ()) {
				Message msg = playerEngine.mEventHandler.obtainMessage();
				msg.what = MEDIA_INFO;
				msg.arg1 = 3;
				playerEngine.mEventHandler.sendMessage(msg);

				playerEngine.stat_time("play success");

				playerEngine.m_mediastate.stx_set_play_succ(true);
			}
			break;

		// No flag guards this case, so each such state posts a completion, unlike state 5.
		case 18:
			LogDebug.i(TAG, "LOOP COMPLETE");
			Message msg_2 = playerEngine.mEventHandler.obtainMessage();
			msg_2.what = MEDIA_PLAYBACK_COMPLETE;
			playerEngine.mEventHandler.sendMessage(msg_2);
			break;

		case 5:
			LogDebug.i(TAG, "COMPLETE");
			if (!playerEngine.m_mediastate.stx_is_complete()) {
				msg_2 = playerEngine.mEventHandler.obtainMessage();
				msg_2.what = MEDIA_PLAYBACK_COMPLETE;
				playerEngine.mEventHandler.sendMessage(msg_2);

				playerEngine.m_mediastate.stx_set_complete(true);
			}

			break;

		// The error is recorded at once, on this thread.
		case 7:
			playerEngine.send_err(param);
			break;

		// Forwards the state as arg1 and param as arg2, unchanged.
		case 14:
		case 19:
		case 20:
		case 48:
		case 64:
		case 66:
		case 67:
			Message msg_3 = playerEngine.mEventHandler.obtainMessage();
			msg_3.what = MEDIA_INFO;
			msg_3.arg1 = state;
			msg_3.arg2 = param;

			playerEngine.mEventHandler.sendMessage(msg_3);
			break;

		case 10:
			// param 0 ends buffering, 1 starts it
			msg_3 = playerEngine.mEventHandler.obtainMessage();
			msg_3.what = MEDIA_INFO;
			if (param == 0) {
				msg_3.arg1 = PlayerEngine.MEDIA_INFO_BUFFERING_END;
			} else if (param == 1) {
				msg_3.arg1 = PlayerEngine.MEDIA_INFO_BUFFERING_START;
			}

			playerEngine.mEventHandler.sendMessage(msg_3);
			break;

		case 65:
			msg_3 = playerEngine.mEventHandler.obtainMessage();
			msg_3.what = MEDIA_INFO;
			msg_3.arg1 = state;

			// A param of 3 becomes 0; for example, (65, 3) arrives as onCtrlInfo(65, 0).
			if (param == 3) {
				msg_3.arg2 = 0;
			} else {
				msg_3.arg2 = param;
			}

			playerEngine.mEventHandler.sendMessage(msg_3);
			break;

		case 13:
			// switch to the backup url on success, otherwise report the error
			if (param == 0) {
				msg_3 = playerEngine.mEventHandler.obtainMessage();
				msg_3.what = PlayerEngine.EventHandler.PLAY_BACKUPURL_MSG;
				msg_3.arg1 = param;
				playerEngine.mEventHandler.sendMessage(msg_3);
			} else {
				playerEngine.send_err(param);
			}
			break;

		default:

			break;
		}
	}

	@Override
	public void NotifySurChange(int type, int msec, int width) {
		Message msg1 = playerEngine.mEventHandler.obtainMessage();
		msg1.what = MEDIA_SET_VIDEO_SIZE;
		msg1.arg1 = type;
		msg1.arg2 = msec;
		playerEngine.mEventHandler.sendMessage(msg1);
		LogDebug.i(TAG, "notify change width " + type
				+ " height " + msec);
	}

	@Override
	public void NotifySubtitle(int type, int streamIndex, int msgType,
			int msgErr) {
		Message msg = playerEngine.mEventHandler.obtainMessage();
		msg.what = PlayerEngine.EventHandler.NTFY_SUBTITLE_MSG;
		// SubTitleInfo is an inner class, so it is created through the engine instance.
		PlayerEngine.SubTitleInfo sinfo = playerEngine. new SubTitleInfo();
		sinfo.nType = type;
		sinfo.nStreamIdx = streamIndex;
		sinfo.nMsgType = msgType;
		sinfo.nMsgErr = msgErr;
		msg.obj = sinfo;
		playerEngine.mEventHandler.sendMessage(msg);

		LogDebug.i(TAG, "notify subtitle type " + type
				+ " idx " + streamIndex + " msgType " + msgType
				+ " msgErr " + msgErr);
	}

	@Override
	public void NotifyEditInfo(int type, int uin, long wParam, long lParam) {
		Message msg = playerEngine.mEventHandler.obtainMessage();
		msg.what = PlayerEngine.EventHandler.MP4EDIT_MSG;
		// Packs the edit arguments the same way, for the MP4EDIT_MSG case.
		PlayerEngine.mp4editinfo editinfo = playerEngine. new mp4editinfo();
		editinfo.nType = type;
		editinfo.nId = uin;
		editinfo.wParam = wParam;
		editinfo.lParam = lParam;
		msg.obj = editinfo;
		playerEngine.mEventHandler.sendMessage(msg);
	
	}
}
