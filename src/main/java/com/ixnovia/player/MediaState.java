/*
 * Holds three separate flags for one player core, each changed only through its own setter or
 * through reset_state. A new object and a reset one are the same: all three flags false.
 */
package com.ixnovia.player;

/**
 * Flags of one player core: prepared, completed and error. reset_state clears all three.
 */
public class MediaState {
	private boolean m_bIsPrepare = false;
	private boolean m_bIsComplete = false;
	private boolean m_bIsErr = false;

	public void stx_set_prepare(boolean bIsPrepare) {
		m_bIsPrepare = bIsPrepare;
	}

	public boolean stx_is_prepare() {
		return m_bIsPrepare;
	}

	public void stx_set_complete(boolean bIsComplete) {
		m_bIsComplete = bIsComplete;
	}

	public void stx_set_err(boolean bIsErr) {
		m_bIsErr = bIsErr;
	}

	public boolean stx_is_err() {
		return m_bIsErr;
	}

	/**
	 * Clears all three flags together, so no stale completion or error flag carries over into the
	 * next use.
	 */
	public void reset_state() {
		m_bIsPrepare = false;
		m_bIsComplete = false;
		m_bIsErr = false;
	}
}
