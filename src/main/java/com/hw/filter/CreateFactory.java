/*
 * Picks a codec by type: 0 builds the Formal decoder or encoder, 1 the Demo one, and any other
 * value returns null.
 */
package com.hw.filter;

public class CreateFactory {
	CreateFactory() {
		
	}
	public static BaseDecoder get_decode(int ntype,int nItemIdx) {
		if(ntype == 0) {
			return new DecodeFormal(nItemIdx);
		} else if(ntype == 1){
			return new DecodeDemo(nItemIdx);
			
		}
		return null;
	}
	
	public static BaseEncoder get_encode(int ntype,int nItemIdx) {
		if(ntype == 0) {
			return new EncodeFormal(nItemIdx);
		} else if(ntype == 1){
			return new EncodeDemo(nItemIdx);
		}
		return null;
	}
}
