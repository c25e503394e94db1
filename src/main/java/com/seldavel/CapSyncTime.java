/*
 * Records, once, the timestamp of the first captured frame that counts as data, shared by audio
 * and video capture threads. Audio frames with flags 1 and video frames without flag bit 8 are
 * skipped. get_cap_time returns -1 until a time is stored, and reset clears it for a new capture.
 */
package com.seldavel;

import com.nativecore.utils.LogDebug;

public class CapSyncTime
{
private static final String TAG = "CapSyncTime";
public final static int VIDEO_SYNC = 0;
public final static int AUDIO_SYNC = 1;

private volatile long 	m_nCapFirstTime = 0;
private volatile boolean m_bIsFirstCap = false;
private Object 	m_capSync = new Object();

public int set_cap_time(long nCurTime, int nSyncType, int flags)
{
	// Unlocked fast path; the flag is checked again under the lock because two threads can both
	// pass this check.
	if (m_bIsFirstCap)
		return 0;
		
	if (AUDIO_SYNC == nSyncType)
	{
		if (flags == 1)
		{
			LogDebug.i(TAG, "audio header return");
			return 0;
		}
	}
	else if (VIDEO_SYNC == nSyncType)
	{
		// Example: flags 9 has bit 8 set and goes on; flags 1 does not and returns.
		if ( ( flags & 8) == 0)
		{
			LogDebug.i(TAG, "video header return");
			return 0;
		}
	}
	
	synchronized(m_capSync)
	{
		if (m_bIsFirstCap)
			return 0;
		
		m_nCapFirstTime = nCurTime;
		m_bIsFirstCap = true;
		LogDebug.i(TAG, "first cap time " + m_nCapFirstTime);
	}
	
	
	return 0;
}

public long get_cap_time()
{
	if (!m_bIsFirstCap)
		return -1;
	
	return m_nCapFirstTime;
}


public int reset()
{
	m_bIsFirstCap = false;
	m_nCapFirstTime = 0;
	return 0;
}

public int release()
{
	reset();
	m_capSync = null;
	return 0;
}


}
