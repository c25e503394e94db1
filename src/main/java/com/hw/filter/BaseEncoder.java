package com.hw.filter;

import android.view.Surface;

import com.interf.video_cap_interf;

import java.nio.ByteBuffer;

/**
 * Every method is a no-op that returns 0 or null, so a subclass overrides only what it supports.
 */
public class BaseEncoder {
	BaseEncoder() {}
	
	public int get_width() {
		return 0;
	}
	
	public int get_height() {
		return 0;
	}
	
	public void set_listen(video_cap_interf obj) {
	}
	
	public ByteBuffer get_vid_extra() {
		return null;
	}
	
	public int adjust_bitrate(int targetBitrate) {
		return 0;
	}
	
	public void start_record() {
	}
	
	public int tras_enc_param(int width, int height, int bitrate, int fps, int keyVal) {
		return 0;
	}
	
	public int init() {
		return 0;
	}
	
	public Surface getInputSurface() {
		return null;
	}
	
	public int set_eof() {
		return 0;
	}
	
	public int encode() {
		return 0;
	}
	
	public int release() {
		return 0;
	}
}
