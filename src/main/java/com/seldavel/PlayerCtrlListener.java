/*
 * Relays each callback from the player back to the UI listener stored in UIControl.m_uictrlisten;
 * UIControl.create_ex hands this object to PlayerControl.PlayerCreate. Several callbacks first
 * update UIControl's integer state, which gates UIControl's public methods. The listener field is
 * read again on every callback, and UIControl.release sets it to null, so callbacks that arrive
 * after release are dropped.
 */
package com.seldavel;

import android.os.Build;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.nativecore.utils.LogDebug;

class PlayerCtrlListener implements ControlInterf {
	
	/**
	 * Shared owner; its package-private fields m_uictrlisten and m_nCodecStyle are read directly
	 * on every callback.
	 */
	final UIControl uiControl;
	PlayerCtrlListener( UIControl uiControl ) {
		this.uiControl = uiControl;
	}
	
	@Override
	public void onCtrlPrepared() {
		LogDebug.i( "UIPlayer", "20161010 set state prepared!" );
		// State 2 is set before the UI listener runs, so a listener that calls UIControl.start or
		// another method gated on state >= 2 from inside this callback passes the check.
		uiControl.set_state( 2 );
		if( this.uiControl.m_uictrlisten != null )
		{
			this.uiControl.m_uictrlisten.onCtrlPrepared();
		}
		
		//轨迹回放在此模拟vidw尺寸变化
		if( (this.uiControl.m_nCodecStyle == 1) ||
			(this.uiControl.m_nCodecStyle == 2)) {
			
			if( this.uiControl.m_uictrlisten != null ) {
				this.uiControl.m_uictrlisten.onCtrlVideoSizeChanged(0, 0);
			}
			
			// For codec style 2, state jumps straight to 4 here, so seekTo, getCurrentPosition,
			// ScreenShot and RecVideo are allowed without waiting for an info callback.
			if( this.uiControl.m_nCodecStyle == 2 ) {
				uiControl.set_state( 4 );
				// Below API 17 the UI listener is sent what 3 directly; this calls m_uictrlisten
				// rather than this.onCtrlInfo because the state is already 4.
				if( ( this.uiControl.m_uictrlisten != null ) && ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) ) {
					this.uiControl.m_uictrlisten.onCtrlInfo( 3, 0 );
				}
			}
		}
	}

	@Override
	public void onCtrlCompletion() {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlCompletion();
	}

	@Override
	public void onCtrlBufferingUpdate(int percent) {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlBufferingUpdate( percent );
	}
	
	@Override
	public boolean onCtrlInfo(int what, int extra) {
		
		// With no UI listener this returns true and leaves the state unchanged, even for what 3.
		if( this.uiControl.m_uictrlisten == null )
			return true;
		
		// Info code 3 moves the state to 4, the level required by the seek, position and
		// capture-to-file calls in UIControl.
		if( what == 3 )
		{
			uiControl.set_state( 4 );
		}
		
		return this.uiControl.m_uictrlisten.onCtrlInfo( what, extra );
	}

	@Override
	public boolean onCtrlError(int what, int extra) {
		
		// The error state 5 is only recorded when a UI listener exists; otherwise the state stays
		// as it was.
		if( this.uiControl.m_uictrlisten == null )
			return true;
		
		this.uiControl.set_state( 5 );
		
		return this.uiControl.m_uictrlisten.onCtrlError( what, extra );
	}

	@Override
	public void onCtrlSeekComplete() {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlSeekComplete();
	}

	@Override
	public void onCtrlVideoSizeChanged(int w, int h) {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlVideoSizeChanged( w, h );
		
	}

	@Override
	public boolean onCtrlIsCanStart() {
		// No listener means start is not allowed from this path.
		if( this.uiControl.m_uictrlisten == null )
			return false;
		
		return this.uiControl.m_uictrlisten.onCtrlIsCanStart();
	}
	
	@Override
	public void onCtrlPlayerOpen( SurfaceHolder surfaceHolder ) {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlPlayerOpen(surfaceHolder);
	}

	@Override
	public void onCtrlSubtileInfo(int layer_id, int src_width,
			int src_height, int img_record_surplus) {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlSubtileInfo(layer_id, src_width, 
					src_height, img_record_surplus);
	}

	@Override
	public void onCtrlMp4EditInfo(int cur_diskid, int layer_id,
			long file_start_time, long file_cur_sec_time) {
		if( this.uiControl.m_uictrlisten != null )
			this.uiControl.m_uictrlisten.onCtrlMp4EditInfo(cur_diskid, layer_id,
					file_start_time, file_cur_sec_time);
	}
}
