/*
 * Base player type whose methods are all empty defaults: void methods do nothing, int and long
 * methods return 0, and getMediaInfo returns null. A subclass overrides only the calls its engine
 * supports. Callers can then use the whole control, query and capture API through this type and
 * get these neutral results for anything left unimplemented.
 */
package com.ixnovia.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;

import java.nio.ByteBuffer;

public class AbstractPlayer {
	public void updateParam(String param){
		
	}
	public void setDataSource(String thedata, String headers,int MediaType) {
		
	}
	
	public void start() {
		
	}
	
	public void pause() {
		
	}
	
	public void stop() {
		
	}
	
	public void prepareAsync() {
		
	}
	
	public void setDisplay(SurfaceHolder surface_holder, int width, int height,int sam_bits) {
		
	}
	
	public void setSurface(Surface surface, int width, int height,int sam_bits) {
		
	}
	
	public int getDuration() {
		return 0;
	}
	
	public int getCurrentPosition() {
		return 0;
	}
	
	public void seekTo(int msec) {
		
	}
	
	public void seekToEx(int msec,int mflag) {
		
	}

	public void release() {
		
	}
	
	public void reset() {
		
	}

	/**
	 * Returns 0 here. AwesomePlayer's override uses 0 for success and -1 for failure, so a caller
	 * checking for a non-zero result sees the base class as having succeeded.
	 */
	public int init(ControlInterf i_ctrlisten, int MediaType, int CoreType) {
		return 0;
	}
	
	public int getSoundIdx() {
		return 0;
	}

	public long audGetDur(){
		return 0;
	}
	
	public long audGetCurrent(){
		return 0;
	}
	
	public int audSetFlag(int mflag){
		return 0;
	}
	

	public long QueryVidPts(){
		return 0;
	}
	public int audSetScale(float start_sec,float end_sec){
		return 0;
	}
	
	public int audSetTone(float tone){
		return 0;
	}
	
	/**
	 * Null rather than an empty string, so callers must null-check the result before using it.
	 */
	public String getMediaInfo() {
		return null;
	}
	
	public int getVideoWidth() {
		return 0;
	}
	
	public int getVideoHeight() {
		return 0;
	}
	
	public int ScreenShot(String path) {
		return 0;
	}
	
	public int RecVideo(String path) {
		return 0;
	}
	
	public void io_proc(int frame_max){
	}

	public int first_cap(int timeout,long seekpos) {
		return 0;
	}
	
	public int cap_yuv(byte[] frame,int usetex,int width,int height,long pts){
		return 0;
	}
	
	
	public int cap_rgb(ByteBuffer frame,int width,int height,long pts,int format){
		return 0;
	}
	
	public int cap_h264(ByteBuffer frame,int length,long pts,long extrainfo,int flags){
		return 0;
	}
	
	public int cap_aac(ByteBuffer frame,int length,int samplerate,long pts,int selfinitiate_sound){
		return 0;
	}
	
	public int cap_eof(){
		return 0;
	}
	
	public int capture_sync_wait(){
		return 0;
	}
	
	public int ThumbNum(){
		return 0;
	}
	
	public int set_logo(ByteBuffer frame,int length,int width,int height,int operation){
		return 0;
	}
	
	public int get_item_idx(){
		return 0;
	}
	
	public int beginKTV(String path,int flag,long ktvpts){
		return 0;
	}
	
	public int endKTV(){
		return 0;
	}
}
