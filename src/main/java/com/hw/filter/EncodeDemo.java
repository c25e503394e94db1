package com.hw.filter;

/**
 * Encoder of factory type 1: keeps the base no-ops and encodes nothing.
 */
public class EncodeDemo extends BaseEncoder {
	private int mItemIdx = 0;
	
	public EncodeDemo(int nItemIdx) {
		mItemIdx = nItemIdx;
	}
}
