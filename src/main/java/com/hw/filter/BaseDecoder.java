/*
 * Base decoder whose methods all return 0; DecodeFormal and DecodeDemo override them, and
 * CreateFactory hands instances out as this type.
 */
package com.hw.filter;

import android.view.Surface;

public class BaseDecoder {
	BaseDecoder() {}
	
	public int tras_dec_info(int nMine,int nDecWidth,int nDecHeight,int i_extraSize,int i_nSpsSize,int i_nPpsSize,int i_nFpsRatio) {
		return 0;
	}
	
	public int create(Surface surface) {
		return 0;
	}
	
	public int decode() {
		return 0;
	}
	
	public int release() {
		return 0;
	}
	public long get_pts() {
		return 0;
	}
}
