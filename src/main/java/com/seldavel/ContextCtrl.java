/*
 * Counts references to one process-wide ConLoad held in static fields, so every ContextCtrl
 * instance shares it. init and uninit run under one static lock. The first successful init creates
 * the core and calls BeginContext, later inits only raise the count, and uninit calls EndLoad only
 * when the count drops to zero.
 */
package com.seldavel;

import com.nativecore.core.ConLoad;
import com.nativecore.utils.LogDebug;

public class ContextCtrl 
{
private static int 		m_ref = 0;
private static ConLoad  m_ContextCore = null;
private static Object 	m_obj = new Object();

private static final String TAG = "ContextCtrl";

public int init(String path,int nLogStyle,String strLogPath,int nLogCache)
{
	synchronized (m_obj)
	{
		return SystemInit(path,nLogStyle,strLogPath,nLogCache);
	}
}


public int uninit()
{
	synchronized (m_obj)
	{
		return SystemDone();
	}	
}

private int SystemInit(String path,int nLogStyle,String strLogPath,int nLogCache)
{
	int ret = 0;
	
	LogDebug.i(TAG,"SystemInit m_ref= " + m_ref + " path " + path + " logstyle " + nLogStyle + " logpath " + strLogPath + " nLogCache " + nLogCache);
	
	// Counted before the existing-core check, so each init that finds the core already built needs
	// its own uninit.
	m_ref++;
    if (m_ContextCore != null)
    {
    	LogDebug.e(TAG,"m_SystemCore has been created return directly m_ref " + m_ref);
    	return 0;
    }
    
	m_ContextCore = new ConLoad();
	if (m_ContextCore == null)
	{
		ret = -1;
		m_ref--;
		LogDebug.e(TAG,"m_SystemCore create fail m_ref " + m_ref);
	}
	else
	{	
		ret = m_ContextCore.BeginContext(path,nLogStyle,strLogPath,nLogCache);
		if (ret != 0 )
		{	
			m_ref--;
			LogDebug.e(TAG,"m_SystemCore ContextCreate fail m_ref " + m_ref);
		}
		else
		{
			// Forced to 1 rather than kept as incremented, so a count pushed below zero by extra
			// uninit calls does not carry over into the new core.
			m_ref = 1;
			LogDebug.i(TAG,"SystemInit end m_ref " + m_ref);
		}
	}
	
	return ret;
}


private int SystemDone()
{
	LogDebug.i(TAG,"SystemDone m_ref= " + m_ref);
	// Example: two inits give 2; the first uninit leaves 1 and returns, and the second reaches 0
	// and ends the core.
	m_ref--;
	if (m_ref > 0)
	{
		LogDebug.i(TAG,"SystemDone ref>0 not done return directly m_ref " + m_ref);
		return 0;
	}
	
	if (m_ContextCore != null) 
    {	
		m_ContextCore.EndLoad();
		m_ContextCore = null;
		m_ref = 0;
    }
	
	LogDebug.i(TAG,"SystemDone end m_ref " + m_ref);
	return 0;
}




}
