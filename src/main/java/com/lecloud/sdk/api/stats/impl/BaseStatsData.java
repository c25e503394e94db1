/*
 * Tracks a player's playback lifecycle and turns each event into a statistics report. A lifecycle
 * method sets the action code ac, updates timing fields, then playerPlayingRequest forwards the
 * report to the StatsData and CdnStatsData children, while IRTrackerProxy receives start and end
 * calls. Shared fields live on this object, and the setters copy them into every child in
 * dataArrayList, so children build their requests from the same values. A one-second heartbeat on
 * handler accumulates played time and periodically sends a "time" report. flagHandler delays pause
 * and resume reports by one second and re-enables buffering stats one second after a URL change or
 * seek.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.IStats;
import com.lecloud.sdk.api.stats.irtracker.IRTrackerProxy;

import java.util.ArrayList;
import java.util.Map;

/**
 * 播放过程中统计依赖的参数
 *
 */
public class BaseStatsData implements IStats {

	/**
	 * Created by setCdnStatsData during construction; the CDE URL accessors also read and write
	 * it.
	 */
	private CdnStatsData cdnStatsData;
	/**
	 * Set from outside through setStatsData; it must be set before the heartbeat reaches its 15th
	 * tick, because onPlayTime uses it without a null check.
	 */
	private StatsData statsData;
	protected IRTrackerProxy irTrackerProxy;

	/**
	 * While true, each heartbeat tick adds 1000 ms to pt; the lifecycle methods flip it.
	 */
	protected boolean isPlaying;
	/**
	 * Action code of the next report; setAc copies it into every child, and StatsData sends it as
	 * the ac parameter.
	 */
	protected String ac;
	protected String uuid;
	/**
	 * When false, playBufferStart records nothing; it is cleared for one second after playByUrl
	 * and seeks, then restored by a FLAG_STATS_ENABLE_BUFFER message.
	 */
	protected boolean enableBuffer = true;
	protected Handler handler;
	protected Context context;
	/**
	 * Handler() binds to the Looper of the thread running the constructor, so the delayed flags
	 * are handled on that thread.
	 */
	protected Handler flagHandler;
	/**
	 * Counts heartbeat ticks since construction or the last setHeartNo; playStart does not reset
	 * it.
	 */
	protected long heartNo;
	protected long playerBufferTime;
	protected long setPlayUrlTime;
	protected long playerInitTime;
	/**
	 * Milliseconds of playing time accumulated since the last "time" report, added in steps of
	 * 1000.
	 */
	protected long pt;
	protected long adPlayTime;
	protected int replaytype;
	protected Bundle mediaDataParam;

	protected final int PlAYLER_TYPE_VOD = 0;
	protected final int PlAYLER_TYPE_LIVE = 1;
	protected final int PlAYLER_TYPE_CAROUSEL = 2;
	private String mVtype;
	protected int playerType;
	protected String customId = "-";
	protected int ec;
	protected long seekTime = 00;
	protected OnPlayPositionListener listener;

	public static final String TAG = "BaseStatsData";

	/**
	 * 重缓冲开始时间
	 */
	private long playerBufferStartTime;
	/**
	 * 重新允许缓冲统计
	 */
	private static final int FLAG_STATS_ENABLE_BUFFER = 100001;
	/**
	 * 点击暂停
	 */
	public static final int FLAG_STATS_PAUSE = 100002;
	/**
	 * 点击暂停后，点击播放
	 */
	public static final int FLAG_STATS_RESUME = 100003;
	protected Runnable runnable;
	private boolean isPrintLog = true;

	/**
	 * Children that receive forwarded params and copies of every shared field: the CdnStatsData
	 * plus each StatsData passed to setStatsData.
	 */
	private ArrayList<BaseStatsData> dataArrayList;


	/**
	 * Supplies playback facts from the player; position and duration are read in milliseconds and
	 * divided by 1000 where they are sent.
	 */
	public interface OnPlayPositionListener {
		long getPlayPosition();

		/**
		 * 是否使用第三方地址
		 *
		 * @return
		 */
		boolean getIsThirdUrlPlay();

		int adIsJoint();

		long getGslbTime();

		long getMeiziTime();

		long getVideoDuration();

	}

	/**
	 * Used through subclasses such as StatsData; handler, irTrackerProxy and dataArrayList stay
	 * null, so only flagHandler and the runnable exist on such instances.
	 */
	public BaseStatsData() {
		flagHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// obj carries the Boolean given to scheduleFlag; any other type would fail this
				// cast.
				if (msg.what == FLAG_STATS_ENABLE_BUFFER) {
					enableBuffer = (Boolean) msg.obj;
					log("允许buffer:" + enableBuffer);
				} else if (msg.what == FLAG_STATS_PAUSE) {
					log("pause");
					setAc("pa");
					playerPlayingRequest();
				} else if (msg.what == FLAG_STATS_RESUME) {
					log("resume");
					setAc("resume");
					playerPlayingRequest();
				}
			}
		};
		runnable = new Runnable() {

			@Override
			public void run() {
				if (BaseStatsData.this.isPlaying) {
					BaseStatsData.this.setPt(getPt() + 1000);
				}
				heartNo++;

				// Fires on ticks 15, 75, 135 and so on, giving a first report after 15 seconds and
				// then one each minute.
				if (heartNo == 15 || (heartNo - 15) % 60 == 0) {
					onPlayTime();
				}
				// Reposts itself, so the chain keeps running until removeCallbacks on handler
				// stops it.
				handler.postDelayed(runnable, 1000);

			}
		};
	}

	/**
	 * Builds the working instance; it must run on a thread with a Looper because both Handlers use
	 * the no-argument constructor.
	 */
	public BaseStatsData(Context context) {
		flagHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == FLAG_STATS_ENABLE_BUFFER) {
					enableBuffer = (Boolean) msg.obj;
					log("允许buffer:" + enableBuffer);
				} else if (msg.what == FLAG_STATS_PAUSE) {
					log("pause");
					setAc("pa");
					playerPlayingRequest();
				} else if (msg.what == FLAG_STATS_RESUME) {
					log("resume");
					setAc("resume");
					playerPlayingRequest();
				}
			}
		};
		runnable = new Runnable() {

			@Override
			public void run() {
				if (BaseStatsData.this.isPlaying) {
					BaseStatsData.this.setPt(getPt() + 1000);
				}
				heartNo++;

				if (heartNo == 15 || (heartNo - 15) % 60 == 0) {
					onPlayTime();
				}
				handler.postDelayed(runnable, 1000);

			}
		};
		this.context = context;
		handler = new Handler();
		irTrackerProxy = new IRTrackerProxy(context.getApplicationContext());
		// The list has to exist before init, because setCdnStatsData appends to it.
		dataArrayList = new ArrayList<>();
		init(context);
	}

	/**
	 * Each call creates a fresh CdnStatsData and appends it, so earlier ones stay in the list.
	 */
	public void init(Context context) {
		setCdnStatsData(context);
	}

	/**
	 * Flushes pt as whole seconds in a "time" report, then zeroes it; for example 15 playing ticks
	 * leave pt at 15000 and send pt=15, while a zero or negative pt is sent as 0.
	 */
	private void onPlayTime() {
		if (pt <= 0) {
			statsData.addPlayStatsParam("pt", String.valueOf(0));
		} else {
			statsData.addPlayStatsParam("pt", pt / 1000 + "");
		}
		setAc("time");
		playerPlayingRequest();
		setPt(0);
	}

	/**
	 * Appends without removing a previous StatsData, which keeps receiving forwarded values.
	 */
	public void setStatsData(StatsData statsData) {
		this.statsData = statsData;
		dataArrayList.add(statsData);
	}

	public void setCdnStatsData(Context context) {
		this.cdnStatsData = new CdnStatsData(context);
		dataArrayList.add(cdnStatsData);
	}

	/**
	 * Resets the per-session timings and sets replaytype back to 1; the setters push these values
	 * into every child.
	 */
	public void clearData() {
		setPlayerBufferStartTime(0);
		setPlayerBufferTime(0);
		setSetPlayUrlTime(0);
		setPlayerInitTime(0);
		setReplaytype(1);
	}

	/**
	 * 添加播放相关参数
	 *
	 * @param key
	 * @param value
	 */
	public void addPlayStatsParam(String key, String value) {
		for (BaseStatsData data : dataArrayList) {
			data.addPlayStatsParam(key, value);
		}
	}

	/**
	 * 添加错误的参数
	 *
	 * @param key
	 * @param value
	 */
	public void addErrStatsParam(String key, String value) {
		for (BaseStatsData data : dataArrayList) {
			data.addErrStatsParam(key, value);
		}
	}

	/**
	 * 初始化播放器
	 */
	public void onInitDevice(Map map) {
		// Clearing before the init report keeps timings from an earlier session out of it.
		clearData();
		playerInitRequest(map);
	}

	private void playerInitRequest(Map map) {
		if (statsData != null) {
			statsData.playerInitRequest(map);
		}

		if (cdnStatsData != null) {
			cdnStatsData.playerInitRequest(map);
		}
	}

	/**
	 * 播放错误
	 **/
	public void playError() {
		// isPlaying drops first so the heartbeat stops counting; the error report goes out before
		// clearData resets the timings.
		isPlaying = false;
		playerErrorRequest();
		clearData();
	}

	/**
	 * 播放过程的错误
	 */
	private void playerErrorRequest() {
		if (statsData != null) {
			statsData.playerErrorRequest();
		}
	}

	/**
	 * 播放流畅
	 */
	public void playBufferEnd() {
		isPlaying = true;
		// Only a start recorded by playBufferStart counts; for example a start at 10000 ms and an
		// end at 12300 ms give playerBufferTime 2300 and an "eblock" report, and the start is then
		// zeroed so a repeated end sends nothing.
		if (playerBufferStartTime > 0) {
			setPlayerBufferTime((System.currentTimeMillis() - playerBufferStartTime));
			setAc("eblock");
			playerPlayingRequest();
			setPlayerBufferStartTime(0);
		}
	}

	/**
	 * 播放缓冲
	 */
	public void playBufferStart() {
		isPlaying = false;
		// Buffering within a second of playByUrl or a seek is ignored; the start time stays 0, so
		// the matching playBufferEnd reports nothing either.
		if (enableBuffer) {
			setPlayerBufferStartTime(System.currentTimeMillis());
			setAc("block");
			playerPlayingRequest();
		}
	}

	/**
	 * 实际调用playByUrl之后
	 */
	public void playByUrl() {
		setSetPlayUrlTime(System.currentTimeMillis());
		// Stored on this object only and not copied to children, unlike setEnableBuffer.
		enableBuffer = false;
		scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true,
				1 * 1000);

	}

	/**
	 * 播放码率
	 *
	 * @param path
	 */
	public void playByVtype(String path) {
		log("切换码率:" + path);
		// Only a change from an earlier non-null vtype counts as a switch: null to A gives
		// replaytype 1; A to B gives 2 with a "tg" report and a tracker end; A to A gives 1.
		boolean isOne = mVtype == null;
		boolean isTwo = !TextUtils.equals(mVtype, path);
		setmVtype(path);
		if (!isOne && isTwo) {
			setReplaytype(2);
			isPlaying = false;
			setAc("tg");
			playerPlayingRequest();
			sendIRend();
		} else {
			setReplaytype(1);
		}

	}

	/**
	 * 播放完毕
	 */
	public void playCompleted() {
		isPlaying = false;
		// Flushes the remaining played time as a "time" report before the heartbeat stops and
		// "finish" is sent.
		onPlayTime();
		handler.removeCallbacks(runnable);
		setAc("finish");
		playerPlayingRequest();
		sendIRend();
		clearData();
	}

	/**
	 * 播放停止
	 **/
	public void playStop() {
		onPlayTime();
		// Drops a pause report still inside its one-second delay so it cannot follow the "end"
		// report; a pending resume stays queued.
		flagHandler.removeMessages(FLAG_STATS_PAUSE);
		isPlaying = false;
		setAc("end");
		handler.removeCallbacks(runnable);
		playerPlayingRequest();
		sendIRend();
	}

	/**
	 * 播放资源（数据源），开始准备播放，也就是onPrepared
	 **/
	public void playPrepare() {
		isPlaying = true;
		setAc("init");
		playerPlayingRequest();
	}

	/**
	 * 播放暂停
	 **/
	public void playPause() {
		isPlaying = false;
		// isPlaying changes at once, but the "pa" report goes out one second later through
		// flagHandler.
		flagHandler.sendEmptyMessageDelayed(FLAG_STATS_PAUSE, 1000);
	}

	/**
	 * 播放恢复
	 **/
	public void playResume() {
		isPlaying = true;
		flagHandler.sendEmptyMessageDelayed(FLAG_STATS_RESUME, 1000);
	}

	/**
	 * 释放播放器
	 **/
	public void playRelease() {

	}

	/**
	 * 开始拖动
	 *
	 * @param seekWhenMillis
	 */
	public void playSeekStart(long seekWhenMillis) {
		// Only a seek during playback stops the heartbeat and sends "drag"; this method does not
		// repost the runnable.
		if (isPlaying) {
			setAc("drag");
			handler.removeCallbacks(runnable);
			setSeekTime(seekWhenMillis);
			playerPlayingRequest();
		}
		enableBuffer = false;
		scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true,
				1 * 1000);
	}

	/**
	 * 拖动结束
	 */
	public void playSeekEnd() {
		enableBuffer = false;
		scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true,
				1 * 1000);
	}

	private void scheduleFlag(int what, Object o, long delayMillis) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = o;
		// Removing pending messages of the same kind means only the latest request counts, so
		// seeks half a second apart push the re-enable to one second after the last one.
		flagHandler.removeMessages(what);
		flagHandler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * 播放开始
	 */
	public void playStart() {
		// Startup delay from playByUrl to playback; for example a URL set at 10000 ms and a start
		// at 12500 ms give 2500.
		setPlayerInitTime((System.currentTimeMillis() - getSetPlayUrlTime()));
		setAc("play");
		playerPlayingRequest();
		// Removing first keeps a single heartbeat chain when playStart is called again.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1 * 1000);
		sendIRstart();
	}

	private void sendIRend() {
		// Requires listener to be set; values become whole seconds, and non-positive ones become
		// 0, so 95400 ms is sent as 95.
		long videoDuration = listener.getVideoDuration() > 0 ? listener.getVideoDuration() / 1000 : 0;
		long currentPosition = listener.getPlayPosition() > 0 ? listener.getPlayPosition() / 1000 : 0;
		irTrackerProxy.playEnd(videoDuration, currentPosition);
	}

	private void sendIRstart() {
		long videoDuration = listener.getVideoDuration() > 0 ? listener.getVideoDuration() / 1000 : 0;
		long currentPosition = listener.getPlayPosition() > 0 ? listener.getPlayPosition() / 1000 : 0;
		irTrackerProxy.play(videoDuration, currentPosition);
	}


	private void log(String text) {
		if (!isPrintLog)
			return;
	}

	/**
	 * 播放过程，打点统计
	 */
	private synchronized void playerPlayingRequest() {

		// The synchronized method lets concurrent callers send their reports one at a time;
		// StatsData is reported before CdnStatsData.
		if (statsData != null) {
			statsData.playerPlayingRequest();
		}

		if (cdnStatsData != null) {
			cdnStatsData.playerPlayingRequest();
		}
	}

	public String getAc() {
		return ac;
	}

	public void setAc(String ac) {
		this.ac = ac;
		// Writes the child's field directly instead of calling the child's setter; the other
		// propagating setters below follow the same pattern.
		for (BaseStatsData data : dataArrayList) {
			data.ac = ac;
		}
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
		for (BaseStatsData data : dataArrayList) {
			data.uuid = uuid;
		}
	}

	public boolean isEnableBuffer() {
		return enableBuffer;
	}

	public void setEnableBuffer(boolean enableBuffer) {
		for (BaseStatsData data : dataArrayList) {
			data.enableBuffer = enableBuffer;
		}
		this.enableBuffer = enableBuffer;
	}

	public long getHeartNo() {
		return heartNo;
	}

	public void setHeartNo(long heartNo) {
		for (BaseStatsData data : dataArrayList) {
			data.heartNo = heartNo;
		}
		this.heartNo = heartNo;
	}

	public long getPlayerBufferTime() {
		return playerBufferTime;
	}

	public void setPlayerBufferTime(long playerBufferTime) {
		this.playerBufferTime = playerBufferTime;

		for (BaseStatsData data : dataArrayList) {
			data.playerBufferTime = this.playerBufferTime;
		}
	}

	public long getSetPlayUrlTime() {
		return setPlayUrlTime;
	}

	public void setSetPlayUrlTime(long setPlayurlTime) {
		this.setPlayUrlTime = setPlayurlTime;
		for (BaseStatsData data : dataArrayList) {
			data.setPlayUrlTime = this.setPlayUrlTime;
		}
	}

	public long getPlayerInitTime() {
		return playerInitTime;
	}

	public void setPlayerInitTime(long playerInitTime) {
		this.playerInitTime = playerInitTime;
		for (BaseStatsData data : dataArrayList) {
			data.playerInitTime = this.playerInitTime;
		}
	}

	public long getPt() {
		return pt;
	}

	public void setPt(long pt) {
		this.pt = pt;
		for (BaseStatsData data : dataArrayList) {
			data.pt = this.pt;
		}
	}

	public int getReplaytype() {
		return replaytype;
	}

	public void setReplaytype(int replaytype) {
		for (BaseStatsData data : dataArrayList) {
			data.replaytype = replaytype;
		}
		this.replaytype = replaytype;
	}

	public String getCdeUrl() {
		// Relies on cdnStatsData, which init creates during construction.
		return cdnStatsData.cdeUrl;
	}

	public void setCdeUrl(String cdnIp) {
		// Only the CDN child holds this value, and it is not copied to other children.
		this.cdnStatsData.cdeUrl = cdnIp;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * 重设播放中状态
	 *
	 * @param isPlaying
	 */
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
		for (BaseStatsData data : dataArrayList) {
			data.isPlaying = this.isPlaying;
		}

	}

	public long getSeekTime() {
		return seekTime;
	}

	public String getCustId() {
		return customId;
	}

	public void setSeekTime(long seekTime) {
		this.seekTime = seekTime;
		for (BaseStatsData data : dataArrayList) {
			data.seekTime = this.seekTime;
		}
	}

	/**
	 * Children need the listener too: StatsData reads it to skip third-party URLs and to send the
	 * play position.
	 */
	public void setOnPlayPositionListener(OnPlayPositionListener listener) {
		this.listener = listener;
		for (BaseStatsData data : dataArrayList) {
			data.listener = listener;
		}
	}

	public int getPlayerType() {
		return playerType;
	}

	public void setPlayerType(int playertype) {
		this.playerType = playertype;
		for (BaseStatsData data : dataArrayList) {
			data.playerType = playertype;
		}
	}

	public void setCustomId(String customerId) {
		this.customId = customerId;
		for (BaseStatsData data : dataArrayList) {
			data.customId = customerId;
		}
	}

	public void setEc(int ec) {
		this.ec = ec;
		for (BaseStatsData data : dataArrayList) {
			data.ec = ec;
		}
	}

	public int getEc() {
		return ec;
	}

	public String getmVtype() {
		return mVtype;
	}

	public void setmVtype(String mVtype) {
		for (BaseStatsData data : dataArrayList) {
			data.mVtype = mVtype;
		}
		this.mVtype = mVtype;
	}

	public void setAdPlayTime(long adtime) {
		adPlayTime = adtime;
		for (BaseStatsData data : dataArrayList) {
			data.adPlayTime = adPlayTime;
		}
	}

	public long getAdPlayTime() {
		return adPlayTime;
	}

	public IRTrackerProxy getIrTrackerProxy() {
		return irTrackerProxy;
	}

	public long getPlayerBufferStartTime() {
		return playerBufferStartTime;
	}

	public void setPlayerBufferStartTime(long playerBufferStartTime) {
		this.playerBufferStartTime = playerBufferStartTime;
		for (BaseStatsData data : dataArrayList) {
			data.playerBufferStartTime = this.playerBufferStartTime;
		}

	}

	/**
	 * Only stops the counting of played time; no report is sent.
	 */
	public void apiError() {
		isPlaying = false;
	}
}
