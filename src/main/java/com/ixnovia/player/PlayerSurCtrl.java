/*
 * Holds three SurfaceViews, given to init in slots 0, 1 and 2 as high, low and tenvs, plus a
 * holder, width and height per slot recorded by set_surfaceinfo. Slot lookups use the index
 * unchanged, so it must be 0 to 2. setDisplayedChild switches the ViewFlipper to child nDefID plus
 * one, and only when that differs from the child it last showed.
 */
package com.ixnovia.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ViewFlipper;

import com.nativecore.utils.LogDebug;

public class PlayerSurCtrl {
	private static final String TAG = "player";
	
	private ViewFlipper m_viewflipper = null;
	
	private int[] m_SurfaceWidth = new int[3];
	private int[] m_SurfaceHeight = new int[3];
	
	private SurfaceView[] m_SurfaceView =  new SurfaceView[3];
	private SurfaceHolder[] m_SurfaceHolder =  new SurfaceHolder[3];

	/**
	 * Starts at -1, so the first setDisplayedChild call after init always switches when a flipper
	 * is set.
	 */
	private int m_nDisplayIdx = -1;

	public int init(ViewFlipper viewflipper, SurfaceView high, SurfaceView low, SurfaceView tenvs) {
		m_viewflipper = viewflipper;
		m_SurfaceView[0] = high;
		m_SurfaceView[1] = low;
		m_SurfaceView[2] = tenvs;
		return 0;
	}

	/**
	 * For example, nDefID 0 maps to child 1: the first call switches and returns true, and a
	 * repeat call with 0 only logs and returns false. Without a flipper, it always returns false.
	 */
	public boolean setDisplayedChild(int nDefID) {
		
		boolean bflag = false;
		
		int nChildID = -1;
		
		nChildID = get_display_idx(nDefID);
		
		if (null != m_viewflipper) {
			if (m_nDisplayIdx != nChildID) {
				m_viewflipper.setDisplayedChild(nChildID);
				LogDebug.i(TAG,  "need change surface setdisplaychild idx: " 
			                       + nChildID + " oldidx " + m_nDisplayIdx);			
				m_nDisplayIdx = nChildID;
				bflag = true;
			} else {
				LogDebug.i(TAG,  "no need change surface setdisplaychild idx == m_nDisplayIdx: " 
					                   + nChildID);
			}
		}
        return bflag;
	}
	
	/**
	 * Returns null until set_surfaceinfo has stored a holder for that slot.
	 */
	public SurfaceHolder get_surfaceHolder(int idx) {

		int nChildID = stx_get_idx(idx);
		return 	m_SurfaceHolder[nChildID];
	}
	
	public int set_surfaceinfo(int idx, SurfaceHolder sh, int Width, int Height) {
		int nChildID = stx_get_idx(idx);		
		
		m_SurfaceHolder[nChildID] = sh;		
		m_SurfaceWidth[nChildID] = Width;
		m_SurfaceHeight[nChildID] = Height;

		return 0;
	}
	
	public int get_surface_width(int idx) {
		int nChildID = stx_get_idx(idx);
		return m_SurfaceWidth[nChildID];		
	}
	
	public int get_surface_height(int idx) {
		int nChildID = stx_get_idx(idx);
		return m_SurfaceHeight[nChildID];	
	}
	
	public SurfaceView getSurfaceView(int idx) {
		return m_SurfaceView[idx];
	}
	
	private int get_display_idx(int nDefID) {
		return nDefID + 1;
	}
	
	private int stx_get_idx(int nDefID) {
		return nDefID;
	}
}
