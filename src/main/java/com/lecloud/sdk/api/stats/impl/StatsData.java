/*
 * Holds the report parameters for one playback and sends them as init, error and playing requests.
 * Callers add entries to two maps, which persist across requests; each request merges base params
 * from LeStatsUtils and uuid into its map and runs through executeOnPoolExecutor. Every request is
 * skipped while the listener reports a third-party URL. The constructor goes through the
 * no-argument base constructor, so this object has no child list or heartbeat handler of its own.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.LeStatsUtils;
import com.lecloud.sdk.api.stats.request.ErrorStatsRequest;
import com.lecloud.sdk.api.stats.request.InitStatsRequest;
import com.lecloud.sdk.api.stats.request.PlayingStatsRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认统计参数等需要内部自传的数据
 *
 */
public class StatsData extends BaseStatsData {

	/**
	 * When empty, the requests keep their own URL.
	 */
	private String url;
	
	private Map<String, String> playStatsMap;
	private Map<String, String> errStatsMap;
	
	public StatsData(Context context){
		this.context = context;
		playStatsMap = new HashMap<String, String>();
		errStatsMap = new HashMap<String, String>();
	}

	@Override
	public void addPlayStatsParam(String key, String value) {
		if (playStatsMap == null) {
			playStatsMap = new HashMap<String, String>();
		}
		playStatsMap.put(key, value);
	}

	@Override
	public void addErrStatsParam(String key, String value) {
		if (errStatsMap == null) {
			errStatsMap = new ConcurrentHashMap<String, String>();
		}
		errStatsMap.put(key, value);
	}
	
	protected Map<String, String> buildBaseParams() {
		return LeStatsUtils.INSTANCE.getStatsParams();
	}

	/**
	 * 初始化播放器
	 */
	public void playerInitRequest(Map map) {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		
		InitStatsRequest initStatsRequest = new InitStatsRequest(context);
		if (!TextUtils.isEmpty(url)) {
            initStatsRequest.setUrl(url);
        }
		if (map == null) {
			map = new HashMap<String ,String>();
		}
		// The caller's map is modified, and base params and uuid overwrite any keys with the same
		// names.
		map.putAll(buildBaseParams());
		map.put("uuid" , uuid);
		initStatsRequest.setParams(map);
		initStatsRequest.executeOnPoolExecutor();
	}
	
	/**
	 * 播放过程的错误
	 */
	public void playerErrorRequest() {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		
		ErrorStatsRequest errorStatsRequest = new ErrorStatsRequest(context);
        if (!TextUtils.isEmpty(url)) {
        	errorStatsRequest.setUrl(url);
        }
        
        // Entries from addErrStatsParam are sent together with the base params, et set to "pl",
        // and the send time in milliseconds as stime.
        errStatsMap.putAll(buildBaseParams());
        errStatsMap.put("uuid", uuid);
        errStatsMap.put("et", "pl");
        errStatsMap.put("stime", System.currentTimeMillis() + "");
		errorStatsRequest.setParams(errStatsMap);
		errorStatsRequest.executeOnPoolExecutor();
	}
	
	public synchronized void playerPlayingRequest() {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		
		PlayingStatsRequest playingStatsRequest = new PlayingStatsRequest(context);
		playStatsMap.put("ac", ac);
		if (!TextUtils.isEmpty(url)) {
			playingStatsRequest.setUrl(url);
		}
		// Merged after ac is put, so a base param named ac would replace it.
		playStatsMap.putAll(buildBaseParams());
		// The play position is sent as whole seconds. Without a listener it is sent as 0.
		int duration = (int) (listener != null && listener.getPlayPosition() > 0 ? listener.getPlayPosition() / 1000 : 0);
		playStatsMap.put("prg", String.valueOf(duration));
		playStatsMap.put("uuid", uuid);
		playingStatsRequest.setParams(playStatsMap);
		playingStatsRequest.executeOnPoolExecutor();
	}
	
	public void clearData() {
		super.clearData();
		playStatsMap.clear();
		errStatsMap.clear();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the live map, so a caller's changes reach the next playing report.
	 */
	public Map<String, String> playStatsMap() {
		return playStatsMap;
	}


}
