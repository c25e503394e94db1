/*
 * Wraps a PlayerControl behind an integer state and a media style chosen at creation. The usual
 * order is construct, set_listen, create_ex (state must be 0), setDataSource (0 to 1),
 * prepareAsync, after which PlayerCtrlListener raises the state to 2 and later 4, and start sets 3
 * the first time. stop, reset and release bring the state back to 0. Each public call checks the
 * controller and a minimum state, and the capture, player-query and audio-effect groups also
 * require media style 5, 0 or 6, returning -1, 0 or null instead of reaching the player. The audio
 * capture and player query helpers are owned here and closed before reopening and on release.
 */
package com.seldavel;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.audiocap.audioCapCtrl;
import com.audiocap.audioPlayerQuery;
import com.ixnovia.player.PlayerControl;
import com.interf.ControlInterf;
import com.interf.MediaUIlisten;
import com.interf.audio_cap_interf;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class UIControl {
	
	private static final String TAG = "UIPlayer";
	
	private PlayerControl m_contrl = null;
	/**
	 * Read by PlayerCtrlListener on each callback; set by set_listen and cleared by release.
	 */
	ControlInterf m_uictrlisten = null;
	/**
	 * Bound to this instance in the constructor and passed to the player in create_ex.
	 */
	private ControlInterf m_playCtrlisten = null;
	/**
	 * Runs 0 to 5; set here by setDataSource, prepareAsync, FirstStartProc, stop, reset and
	 * release, and by PlayerCtrlListener.
	 */
	private int m_state = 0;
	/**
	 * Set by create_ex; selects the extra steps in onCtrlPrepared and FirstStartProc and must
	 * match the style passed to setDisplay and setSurface.
	 */
	int m_nCodecStyle = 0;
	
	/**
	 * Stored by setDataSource and used once as the first-start seek target for codec style 2, then
	 * zeroed.
	 */
	private int m_nRecordTime = 0;
	/**
	 * Set by create_ex; the pri_just_* checks compare it with 5, 0 and 6.
	 */
	private int m_nMediaStyle = 0;
	
	/**
	 * Reset to true by every create_ex, so FirstStartProc acts once per creation.
	 */
	private boolean m_bIsFirstStart = true;
	
	/**
	 * Fed with pts by cap_aac and cap_h264 and read by get_gift_sync_time; release sets it to null
	 * and create_ex rebuilds it.
	 */
	private CapSyncTime m_sync_time = null;
	private audioPlayerQuery m_aud_query = null;
	private audioCapCtrl m_aud_cap = null;
	
	public UIControl() {
		m_playCtrlisten = new PlayerCtrlListener(this);
		set_state(0);
		m_sync_time = new CapSyncTime();
	}
	
	/**
	 * start calls this listener without a null check, so it must be set before start is called.
	 */
	public void set_listen(ControlInterf i_uilisten) {
		m_uictrlisten = i_uilisten;
	}
	
	public int get_ctrl_state() {
		return get_state();
	}

	/**
	 * Package-private so PlayerCtrlListener can move the state on player callbacks.
	 */
	final void set_state(int state) {
		m_state = state;
	}
	
	private int get_state() {
		return m_state;
	}
	
	/**
	 * Returns 0 only when the state is at least 2 and media style is 5; for example, state 1 or
	 * media style 0 yields -1 and a log line.
	 */
	private int pri_just_cap() {
		int curState = get_state();
		//从准备后开始都可以
		if( curState < 2 ) {
			LogDebug.e(TAG, "cap state is < prepared curState: " + curState );
			return -1;
		}
		
		if( m_nMediaStyle != 5) {
			LogDebug.e(TAG, "cap m_nMediaStyle: is not captrans " + m_nMediaStyle );
			return -1;
		}
		
		return 0;
	}
	
	public int cap_yuv( byte[] yuv_data, int w, int h, int colorfmt, long pts ) {
		
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.cap_yuv( yuv_data, w, h, colorfmt, pts );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_yuv fail" );
		}
		
		return i_err;
	}
	
	public long get_gift_sync_time() {
		// Returns a value derived by CapSyncTime from the pts recorded by cap_aac and cap_h264.
		return m_sync_time.get_cap_time();
	}
	
	public int cap_aac( ByteBuffer buffer, int offset, int aac_len, long pts, int flag ) {
		
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		// The pts is recorded before the player call, so it is kept even if cap_aac then fails;
		// the second argument is 1 here and 0 in cap_h264.
		m_sync_time.set_cap_time( pts, 1, flag );
		i_err = m_contrl.cap_aac( buffer, offset, aac_len, pts, flag );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_aac fail" );
		}
		
		return i_err;
	}
	
	public int cap_rgb( ByteBuffer buffer, int w, int h, long pts, int colorfmt ) {
		
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.cap_rgb( buffer, w, h, pts, colorfmt );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_rgb fail" );
		}
		
		return i_err;
	}
	
	public int cap_h264( ByteBuffer buffer, int size, long pts, long dts, int flag ) {
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		m_sync_time.set_cap_time( pts, 0, flag );
		i_err = m_contrl.cap_h264( buffer, size, pts, dts, flag );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_h264 fail" );
		}
		
		return i_err;
	}
	
	public int set_logo(ByteBuffer buffer, int nw, int nh, int bpp, int time) 
	{
		// Logo setting uses the same capture gate, so it needs media style 5 and state >= 2.
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		LogDebug.i(TAG, "20161010 ctrl set logo" );
		i_err = m_contrl.set_logo(buffer, nw, nh, bpp, time );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_h264 fail" );
		}
		
		return i_err;
	}
	
	public int cap_eof() {
		
		int i_err = pri_just_cap();
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.cap_eof();
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl cap_eof fail" );
		}
		
		return i_err;
	}
	
	/**
	 * Same state rule as the capture gate, but requires media style 0.
	 */
	private int pri_just_player() {
		int curState = get_state();
		//从准备后开始都可以
		if( curState < 2 ) {
			LogDebug.e(TAG, "player state is < prepared curState: " + curState );
			return -1;
		}
		
		if( m_nMediaStyle != 0) {
			LogDebug.e(TAG, "audeffect m_nMediaStyle: is not captrans " + m_nMediaStyle );
			return -1;
		}
		
		return 0;
	}
	
	public long QueryVidPts( ) {
		int i_err = pri_just_player( );
		// Returns -1 rather than a pts when the gate refuses.
		if( i_err < 0 )
			return -1;
		
		return m_contrl.QueryVidPts( );
	}
	
	public int open_player_query( int bit_format, audio_cap_interf aud_listen ) {
		int i_err = pri_just_player( );
		if( i_err < 0 )
			return i_err;
		
		// Any earlier query is released first, so at most one audioPlayerQuery is held; it opens
		// against the player's current item index.
		close_player_query( );
		m_aud_query = new audioPlayerQuery( );
		if( m_aud_query == null )
			return -1;
		
		m_aud_query.set_ui_listen( aud_listen );
		return m_aud_query.open( m_contrl.get_item_idx(), bit_format );
	}
	
	public void close_player_query( ) 
	{
		if( m_aud_query != null ) 
		{
			m_aud_query.release( );
			m_aud_query = null;
		}
	}
	
	/**
	 * Same state rule, but requires media style 6; every audio effect call below depends on it.
	 */
	private int pri_just_aud_effect() {
		int curState = get_state();
		//从准备后开始都可以
		if( curState < 2 ) {
			LogDebug.e(TAG, "audeffect state is < prepared curState: " + curState );
			return -1;
		}
		
		if( m_nMediaStyle != 6) {
			LogDebug.e(TAG, "audeffect m_nMediaStyle: is not captrans " + m_nMediaStyle );
			return -1;
		}
		
		return 0;
	}
	
	public int open_audio_cap( boolean b_cap_mic, audio_cap_interf aud_listen, int samplerate, int channel, int bits, int bit_format, int cap_engine, int opengles_option ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		// Closes any previous capture first; if init fails, the new object stays in m_aud_cap
		// unopened until the next close_audio_cap or release.
		close_audio_cap( );
		m_aud_cap = new audioCapCtrl( );
		if( m_aud_cap == null )
			return -1;
		
		i_err = m_aud_cap.init( m_contrl.get_item_idx(), b_cap_mic, samplerate, channel, bits, bit_format, cap_engine, opengles_option );
		if( i_err < 0 )
			return i_err;
		
		m_aud_cap.set_ui_listen( aud_listen );
		return m_aud_cap.open( );
	}

	public int setMute( boolean b_mute )
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		// Mute goes to the capture object, so open_audio_cap must succeed first, otherwise -1.
		if( m_aud_cap == null )
			return -1;
		
		return m_aud_cap.setMute( b_mute );
	}
	
	public void close_audio_cap() 
	{
		if( m_aud_cap != null ) 
		{
			m_aud_cap.release( );
			m_aud_cap = null;
		}
	}
	
	public int beginKTV( String psz_mic_file, int bit_style, long i_offset_ms ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.beginKTV( psz_mic_file, bit_style, i_offset_ms );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl beginKTV fail" );
		}
		
		return i_err;
	}
	
	public int endKTV( ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.endKTV( );
		if( i_err < 0 ) 
		{
			LogDebug.i(TAG, "ctrl endKTV fail" );
		}
		
		return i_err;
	}
	
	public int audSetFlag( int flag ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.audSetFlag( flag );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl audSetFlag fail" );
		}
		
		return i_err;
	}
	
	/**
	 * A refused gate returns 0, the same value as a real position of 0.
	 */
	public long audGetCurrent() 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return 0;
		
		long position = m_contrl.audGetCurrent();
		if( i_err < 0 )
		{
			LogDebug.i(TAG, "ctrl audGetCurrent fail" );
		}
		
		return position;
	}
	
	public long audGetDur() 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return 0;
		
		long duration = m_contrl.audGetDur();
		if( i_err < 0 )
		{
			LogDebug.i(TAG, "ctrl audGetDur fail" );
		}
		
		return duration;
	}
	
	public int audSetTone( float volume ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.audSetTone( volume );
		if( i_err < 0 ) 
		{
			LogDebug.i(TAG, "ctrl audSetTone fail" );
		}
		
		return i_err;
	}
	
	public int audSetEffect( int effect_style, float value ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		// Effects are applied on the capture object, not the player; the result of audSetEffect is
		// not returned, so success here is always 0.
		if( m_aud_cap == null )
			return -1;
		
		m_aud_cap.audSetEffect( effect_style, value );
		return i_err;
	}
	
	public int audSetScale( float scale, float tempo ) 
	{
		int i_err = pri_just_aud_effect( );
		if( i_err < 0 )
			return i_err;
		
		i_err = m_contrl.audSetScale( scale, tempo );
		if( i_err < 0 ) 
		{
			LogDebug.i(TAG, "ctrl audSetScale fail" );
		}
		
		return i_err;
	}
	
	/**
	 * Allowed only from state 0; an existing PlayerControl is reused, and the state stays 0 after
	 * success so setDataSource can follow. Styles are stored before PlayerCreate, so they stay set
	 * even when creation fails.
	 */
	public int create_ex( MediaUIlisten i_medalisten, int i_media_style, int style ) {
		LogDebug.i(TAG, "PlayerCreate" );
		int curState = get_state();
		if( curState != 0 ) {
			LogDebug.e(TAG, "PlayerCreate state is no idle! curState: " + curState );
			LogDebug.i(TAG, "PlayerCreate end" );
			return -1;
		}
		
		if( m_contrl == null ) {
			m_contrl = new PlayerControl();
			LogDebug.i(TAG, "player control create!" );
			if( m_contrl == null ) {
				LogDebug.i(TAG, "PlayerCreate end" );
				return -1;
			}
		}
		
		m_nMediaStyle = i_media_style;
		m_nCodecStyle = style;
		
		m_bIsFirstStart = true;
		
		if( m_sync_time == null ) {
			m_sync_time = new CapSyncTime();
		}
		
		int i_err = m_contrl.PlayerCreate( i_medalisten, m_playCtrlisten, i_media_style, style );
		if( i_err < 0 ) {
			LogDebug.i(TAG, "ctrl create fail" );
		}
		
		LogDebug.i(TAG, "PlayerCreate end" );
		return i_err;
	}
	
	public int create( MediaUIlisten i_medalisten, int style ) {
		
		// Plain creation uses media style 0, the style accepted by the player-query gate and by
		// setDisplay.
		return create_ex( i_medalisten, 0, style );
	}
	
	public void updateParam( String szparam ) {
		LogDebug.i(TAG, "setDataSource" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "setdatasource contrl null" );
			return ;
		}
		
		int curState = get_state();
		// Parameters can only be updated once the state reaches 2.
		if( curState < 2 ) {
			LogDebug.e(TAG, "upParam state is < prepared " + m_state );
			return ;
		}
		
		m_contrl.updateParam( szparam );
		
		LogDebug.i(TAG, "setDataSource end" );
	}
	
	/**
	 * Accepted only in state 0 after create_ex; moves the state to 1. Failures are only logged,
	 * because nothing is returned.
	 */
	public void setDataSource( String szpath, String szparam, int nrecordtime ) {
		LogDebug.i(TAG, "setDataSource" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "setdatasource contrl null" );
			return ;
		}
		
		int curState = get_state();
		if( curState != 0 ) {
			LogDebug.e(TAG, "setDataSource state is no idle" );
			return ;
		}
		
		
		m_nRecordTime = nrecordtime;
		m_contrl.setDataSource( szpath, szparam, nrecordtime );
		set_state( 1 );
		
		LogDebug.i(TAG, "setDataSource end" );
	}
	
	public void prepareAsync() {
		LogDebug.i(TAG, "prepareAsync" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "prepareAsync contrl null" );
			return ;
		}
		
		int curState = get_state();
		// Any nonzero state is accepted, and the state is set back to 1 even if it was higher;
		// state 2 comes later from onCtrlPrepared.
		if( curState == 0 ) {
			LogDebug.e(TAG, "prepareAsync state is idle err" );
			return ;
		}
		
		m_contrl.prepareAsync();
		set_state( 1 );
		
		LogDebug.i(TAG, "prepareAsync end" );
	}
	
	public int capture_sync_wait() {
		LogDebug.i(TAG, "capture_sync_wait" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "prepareAsync contrl null" );
			return -1;
		}
		
		int curState = get_state();
		if( curState == 0 ) {
			LogDebug.e(TAG, "prepareAsync state is idle err" );
			return -1;
		}
		
		// Waiting is allowed only for media styles 5 and 6; any other style returns -1.
		if( (m_nMediaStyle != 5) && (m_nMediaStyle != 6) ) {
			LogDebug.e(TAG, "capture_sync_wait fail m_nMediaStyle " + m_nMediaStyle );
		}
		else {
			int i_err = m_contrl.capture_sync_wait();
			LogDebug.i(TAG, "capture_sync_wait end i_err " + i_err );
			return i_err;
		}
		
		return -1;
	}
	
	public void setDisplay( int i_nCodecStyle, SurfaceHolder sh, int w, int h, int rotation ) 
	{
		if( sh != null )
			LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " holder " + sh.hashCode() );
		else
			LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " holder null " );
		
		if( m_contrl == null ) {
			LogDebug.e(TAG, "setDisplay contrl null" );
			return ;
		}
		
		// Display applies only to media styles 0 and 1; a codec style differing from create_ex's
		// returns silently, for example created with 2 and called with 1.
		if( (m_nMediaStyle == 0) || (m_nMediaStyle == 1) )
		{
			if( m_nCodecStyle != i_nCodecStyle )
			{
				LogDebug.i(TAG, "20150616 setDisplay m_nCodecStyle " + m_nCodecStyle + " != i_nCodecStyle " + i_nCodecStyle );
				return ;
			}
			
			int curState = get_state();
			if( curState < 2 ) {
				LogDebug.e(TAG, "setDisplay state return " + m_state );
				
				return ;
			}
			
			m_contrl.setDisplay( sh, w, h, rotation );
			
			LogDebug.i(TAG, "setDisplay end" );
		}
		else {
			LogDebug.i(TAG, "m_nMediaStyle is not player or not edit " + m_nMediaStyle );
		}
	}
	
	public void setSurface( int i_nCodecStyle, Surface sh, int w, int h, int rotation ) 
	{
		if( sh != null )
			LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " surface " + sh.hashCode() );
		else
			LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " surface null " );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "setDisplay contrl null" );
			return ;
		}
		
		// Same rules as setDisplay, but for a Surface instead of a SurfaceHolder.
		if( ( m_nMediaStyle == 0 ) || ( m_nMediaStyle == 1 ) ) 
		{
			if( m_nCodecStyle != i_nCodecStyle )
			{
				LogDebug.i(TAG, "20150616 setDisplay m_nCodecStyle " + m_nCodecStyle + " != i_nCodecStyle " + i_nCodecStyle );
				return ;
			}
			
			int curState = get_state();
			if( curState < 2 ) {
				LogDebug.e(TAG, "setDisplay state return " + m_state );
				
				return ;
			}
			
			m_contrl.setSurface( sh, w, h, rotation );
			
			LogDebug.i(TAG, "setDisplay end" );
		}
		else {
			LogDebug.i(TAG, "m_nMediaStyle is not player or not edit " + m_nMediaStyle );
		}
	}
	
	public int getSoundIdx() {
		if( m_contrl == null ) {
			LogDebug.e(TAG, "getSoundIdx contrl null" );
			return -1;
		}
		
		// Refusals return -1 here and null in getMediaInfo.
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "getSoundIdx state err " + m_state );
			
			return -1;
		}
		
		return m_contrl.getSoundIdx();
	}
	
	public String getMediaInfo() {
		if( m_contrl == null ) {
			LogDebug.e(TAG, "getSoundIdx contrl null" );
			return null;
		}
		
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "getSoundIdx state err " + m_state );
			
			return null;
		}
		
		return m_contrl.getMediaInfo();
	}
	
	public int ScreenShot( String szFile ) 
	{
		if( m_contrl == null ) {
			LogDebug.e(TAG, "ScreenShot contrl null" );
			return 0;
		}
		
		int curState = get_state();
		// Screenshots need state 4 or higher; a refusal returns 0.
		if( curState < 4 ) {
			LogDebug.e(TAG, "ScreenShot state err " + m_state );
			
			return 0;
		}
		
		return m_contrl.ScreenShot( szFile );
	}
	
	public int RecVideo( String szFile ) 
	{
		if( m_contrl == null ) {
			LogDebug.e(TAG, "RecVideo contrl null" );
			return 0;
		}
		
		int curState = get_state();
		// Same state-4 requirement as ScreenShot.
		if( curState < 4 ) {
			LogDebug.e(TAG, "RecVideo state err " + m_state );
			
			return 0;
		}
		
		return m_contrl.RecVideo( szFile );
	}
	
	public void start() {
		LogDebug.i(TAG, "start" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "start contrl null" );
			return ;
		}
		
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "start state err " + m_state );
			return ;
		}
		
		// The UI listener can veto start; when it does, FirstStartProc does not run and the state
		// is unchanged.
		if( m_uictrlisten.onCtrlIsCanStart() == false ) {
			LogDebug.e(TAG, "onCtrlIsCanStart false no start!" );
			return ;
		}
		
		m_contrl.start();
		
		FirstStartProc();
		
		LogDebug.i(TAG, "start end" );
	}
	
	/**
	 * On the first start after create_ex, codec style 2 seeks to the saved record time, e.g. 5000
	 * from setDataSource, then zeroes it. This seek calls m_contrl directly, so it skips the
	 * state-4 check in seekTo. State 3 is then set even if the state was already 4, so the state-4
	 * calls refuse until onCtrlInfo reports what 3 again.
	 */
	private void FirstStartProc() {
		if( m_bIsFirstStart ) {
			if( m_nCodecStyle == 2 ) {
				m_contrl.seekTo( m_nRecordTime );
				m_nRecordTime = 0;
			}
			set_state( 3 );
			m_bIsFirstStart = false;
		}
	}
	
	public void pause() {
		
		LogDebug.i(TAG, "pause" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "pause contrl null" );
			return ;
		}
		
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "pause state err " + m_state );
			return ;
		}
		
		// Pausing leaves the state unchanged, so start and the other gated calls remain allowed.
		m_contrl.pause();
		
		LogDebug.i(TAG, "pause end" );
	}
	
	public void io_proc( int flag ) 
	{
		LogDebug.i(TAG, "io proc" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "io proc contrl null" );
			return ;
		}
		
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "io proc state err " + m_state );
			return ;
		}
		
		m_contrl.io_proc( flag );
		LogDebug.i(TAG, "io proc end" );
	}
	
	public int getDuration() {
		if( m_contrl == null )
			return -1;
		
		int curState = get_state();
		// Duration needs state 2, while getCurrentPosition below needs state 4; both return -1
		// when refused.
		if( curState < 2 ) {
			return -1;
		}
		
		return m_contrl.getDuration();
	}
	
	public int getCurrentPosition() {
		if( m_contrl == null )
			return -1;
		
		int curState = get_state();
		if( curState < 4 ) {
			return -1;
		}
		
		return m_contrl.getCurrentPosition();
	}
	
	public int ThumbNum() {
		if( m_contrl == null )
			return 0;
		
		int curState = get_state();
		// Returns 0 when refused.
		if( curState < 2 ) {
			
			return 0;
		}
		
		return m_contrl.ThumbNum( );
	}
	
	public void seekTo( int position ) {
		LogDebug.i(TAG, "seekTo" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "seekTo contrl null" );
			return ;
		}
		
		int curState = get_state();
		// Seeking needs state 4, which is reached through onCtrlInfo what 3 or codec style 2 in
		// onCtrlPrepared.
		if( curState < 4 ) {
			LogDebug.e(TAG, "seekTo state err " + m_state );
			return ;
		}
		
		m_contrl.seekTo( position );
		
		LogDebug.i(TAG, "seekTo end" );
	}
	
	public void seekToEx( int dir_seek, int millisecond ) {
		LogDebug.i(TAG, "seekToEx" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "seekToEx contrl null" );
			return ;
		}
		
		int curState = get_state();
		// Same state-4 requirement as seekTo.
		if( curState < 4 ) {
			LogDebug.e(TAG, "seekTo state err " + m_state );
			return ;
		}
		
		m_contrl.seekToEx( dir_seek, millisecond );
		
		LogDebug.i(TAG, "seekToEx end" );
	}
	
	public int getVideoWidth() {
		LogDebug.i(TAG, "getVideoWidth" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "seekTo contrl null" );
			return 0;
		}
		
		int curState = get_state();
		// Width and height return 0 when refused.
		if( curState < 2 ) {
			LogDebug.e(TAG, "seekTo state err " + m_state );
			return 0;
		}
		
		return m_contrl.getVideoWidth( );
	}
	
	public int getVideoHeight() {
		LogDebug.i(TAG, "getVideoHeight" );
		if( m_contrl == null ) {
			LogDebug.e(TAG, "seekTo contrl null" );
			return 0;
		}
		
		int curState = get_state();
		if( curState < 2 ) {
			LogDebug.e(TAG, "seekTo state err " + m_state );
			return 0;
		}
		
		return m_contrl.getVideoHeight( );
	}
	
	public void stop() {
		LogDebug.i(TAG, "stop" );
		// The state returns to 0 only if a controller exists, which lets create_ex run again; the
		// controller object is kept.
		if( m_contrl != null ) {
			m_contrl.stop();
			set_state( 0 );
		}
		
		LogDebug.i(TAG, "stop end" );
	}
	
	public void reset() {
		LogDebug.i(TAG, "reset" );
		// Keeps m_contrl, so a later create_ex reuses the same PlayerControl; the sync time is
		// also reset.
		if( m_contrl != null ) {
			m_contrl.reset();
			LogDebug.i(TAG, "reset enter! set idle state" );
			set_state( 0 );
		}
		
		if( m_sync_time != null ) {
			m_sync_time.reset();
		}
		
		LogDebug.i(TAG, "reset end" );
	}
	
	public void release() {
		LogDebug.i(TAG, "release" );
		// The controller and UI listener are dropped, so later callbacks through
		// PlayerCtrlListener are ignored and calls return early.
		if( m_contrl != null ) {
			m_contrl.release();
			set_state( 0 );
			m_uictrlisten = null;
			m_contrl = null;
		}
		
		// After this, the state is 0, so every capture call is refused until create_ex builds a
		// new m_sync_time.
		if( m_sync_time != null ) {
			m_sync_time.release();
			m_sync_time = null;
		}
		
		// The audio capture and player query are closed even when no controller existed.
		close_audio_cap( );
		close_player_query( );
		
		LogDebug.i(TAG, "release end" );
	}
	
	public void surfaceCreated( int i_nCodecStyle, SurfaceHolder sh ) {
		int nState = get_state();
		// Only in state 0, the holder is forwarded to the UI listener's onCtrlPlayerOpen.
		if( nState == 0 ) {
			if( m_uictrlisten != null ) {
				m_uictrlisten.onCtrlPlayerOpen(sh);
			}
		}
	}
}
