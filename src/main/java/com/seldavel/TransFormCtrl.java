/*
 * Drives two UIControl players that share one display: a play player of media type 0 that loops a
 * start/end range, and an edit player whose type comes from init. prepare feeds both from one
 * TransFormParam as JSON strings. A MediaListen per player forwards events to a TransFormInterf
 * and reports prepared only once both players are ready. m_nCurStyle 0 means play is active and 1
 * means edit is active; editor_play and editor_seek switch between them. With equal codec styles
 * the one surface moves by pausing one player and starting the other; otherwise the UI is asked
 * via onCtrlProcSurface to bind its own surface.
 */
package com.seldavel;

import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.interf.MediaUIlisten;
import com.interf.TransFormInterf;
import com.nativecore.utils.LogDebug;

import java.lang.ref.WeakReference;

//数据和显示控件进行分离
public class TransFormCtrl
{

/**
 * One per player. It holds weak references to the owner and the player, and its media type decides
 * looping, thumbnail counting and surface binding. It reaches m_ui_listen through the enclosing
 * instance.
 */
private class MediaListen implements ControlInterf
{
	WeakReference<TransFormCtrl> m_parent_ref = null;
	WeakReference<UIControl> m_child_ref = null;
	private int m_nMediaType = 0;
	
	public MediaListen(TransFormCtrl parent,UIControl child,int nMediaType)
	{
		m_parent_ref = new WeakReference<TransFormCtrl>(parent);
		m_child_ref = new WeakReference<UIControl>(child);
		m_nMediaType = nMediaType;
	}
	
	@Override
	public void onCtrlBufferingUpdate(int percent) {
	}

	@Override
	public void onCtrlCompletion() 
	{
		// Only the type-0 play player loops: it seeks back to the stored play range and restarts.
		TransFormCtrl parent = m_parent_ref.get();
		UIControl  child = m_child_ref.get();
		
		//本地播放循环重播
		if (m_nMediaType == 0)
		{
			child.seekToEx(parent.get_play_start(),parent.get_play_end());
			child.start();
			LogDebug.i(TAG,"20160330  onCtrlCompletion");
		}
	}

	@Override
	public boolean onCtrlError(int nWhat, int nExtra)
	{
		// State 5 marks an error before the event is forwarded.
		TransFormCtrl.this.set_state(5);
		
		if (m_ui_listen != null)
			m_ui_listen.onCtrlError(nWhat, nExtra);
		
		return true;
	}

	@Override
	public boolean onCtrlInfo(int what, int extra) 
	{
		return true;
	}

	@Override
	public void onCtrlMp4EditInfo(int nRenderType, int state, long time, long paramData)
	{	
		if (m_ui_listen != null)
			m_ui_listen.onCtrlMp4EditInfo(nRenderType, state, time, paramData);
	}

	@Override
	public boolean onCtrlIsCanStart() 
	{
		TransFormCtrl parent = m_parent_ref.get();
		
		// Reports the codec style of this player to the UI: the play codec for type 0, the edit
		// codec for any other type. m_ui_listen is used without a check, so set_listen must come
		// first.
		return m_ui_listen.onCtrlIsCanStart(parent.get_codec_style(m_nMediaType));
	}

	@Override
	public void onCtrlPlayerOpen(SurfaceHolder holder) 
	{
	}

	@Override
	public void onCtrlPrepared() 
	{
		TransFormCtrl parent = m_parent_ref.get();
		UIControl  child = m_child_ref.get();
		int nCurStyle = parent.get_cur_style();
		
		int nVideoWidth = child.getVideoWidth();
		int nVideoHeight = child.getVideoHeight();
		if (m_ui_listen  == null)
			return;
		
		if (m_nMediaType == 2)
		{
			// Only a type-2 player supplies the thumbnail count later read through ThumbNum.
			parent.set_thumb_num(child.ThumbNum());
		}
		
		// One width and height is shared by both players, so the last one prepared sets it.
		if ((parent.get_width() != nVideoWidth|| parent.get_height() != nVideoHeight))
		{	
			parent.set_width(nVideoWidth);
			parent.set_height(nVideoHeight);
		}
		
		// is_callback_prepare is true only at exactly 2, so onCtrlPrepared fires once, after both
		// players have prepared. reset_val zeroes the count for the next round.
		parent.add_prepare_cnt();
		if (parent.is_callback_prepare())
		{
			//层布局和图片裁剪需要等2个同时prepare
			set_state(2);
			m_ui_listen.onCtrlPrepared(parent.get_codec_style(m_nMediaType));
		}

		int nCodecStyle = parent.get_codec_style(m_nMediaType);
		//库创建时候,播放创建在那面,默认就在那面绑定
		if (nCurStyle ==  0 && m_nMediaType == 0)
			m_ui_listen.onCtrlProcSurface(nCodecStyle);
		if (nCurStyle ==  1 && (m_nMediaType == 2 || m_nMediaType == 1))
			m_ui_listen.onCtrlProcSurface(nCodecStyle);
	

		LogDebug.i(TAG,"20160523 layout codecStyle " + nCodecStyle + " width " + nVideoWidth + " height " + nVideoHeight);
		m_ui_listen.onCtrlLayOut(nCodecStyle, nVideoWidth, nVideoHeight);
	}

	@Override
	public void onCtrlSeekComplete()
	{}

	@Override
	public void onCtrlVideoSizeChanged(int width, int height) 
	{
		TransFormCtrl parent = m_parent_ref.get();
		int nCodecStyle = parent.get_codec_style(m_nMediaType);
		
		if (parent.get_width() != width || parent.get_height() != height)
		{
			parent.set_width(width);
			parent.set_height(height);
		}
		
		if (m_ui_listen != null)
			m_ui_listen.onCtrlVideoSizeChanged(nCodecStyle, width, height);
		
		// Layout is requested only for positive sizes; a size change to zero is still reported
		// above.
		if (width > 0 && height > 0 && m_ui_listen != null)
			m_ui_listen.onCtrlLayOut(nCodecStyle, width, height);
		
		LogDebug.i(TAG,"20160330 video size changed width " + width + " height " + height);
	}

	@Override
	public void onCtrlSubtileInfo(int nCodecStyle, int code, int delay, int duration) 
	{
	}
}


private static final String TAG = "transformctrl";
private UIControl m_play_ctrl = null;
private UIControl m_edit_ctrl = null;
private ControlInterf m_play_listen = null;
private ControlInterf m_edit_listen = null;
/**
 * Last holder given to setDisplay; start_proc attaches it to whichever player becomes active.
 */
private SurfaceHolder m_holder = null;
private TransFormInterf m_ui_listen = null;

private int  m_nEditSeekTime = 0;
private int  m_nPlayStartTime = 0;
private int  m_nPlayEndTime = 0;
private int  m_nCurStyle = 0;
private int  m_nWidth = 0;
private int  m_nHeight = 0;
private int  m_nThumbNum = 0;
private int  m_nPrepareCnt = 0;
private int  m_play_codec = 0;
private int  m_edit_codec = 0;
/**
 * Values set here: 0 after reset, 1 after prepare, 2 once both players prepared, 5 after an error.
 */
private int  m_state = 0;

private void set_play_start(int nPlayStartTime)
{
	this.m_nPlayStartTime = nPlayStartTime;
}

private int  get_play_start()
{
	return this.m_nPlayStartTime ;
}

private void set_play_end(int nPlayEndTime)
{
	this.m_nPlayEndTime  = nPlayEndTime;
}

private int  get_play_end()
{
	return this.m_nPlayEndTime ;
}

private void set_edit_seek(int nEditSeekTime)
{
	this.m_nEditSeekTime = nEditSeekTime;
}

private int  get_edit_seek()
{
	return this.m_nEditSeekTime;
}

private boolean is_codec_match()
{
	return this.m_play_codec == this.m_edit_codec;
}

public int get_state()
{
	return this.m_state;
}

private void set_state(int nState)
{
	this.m_state = nState;
}

private void reset_val()
{
	// Clears the size and prepare count so the next prepare can report onCtrlPrepared again.
	this.m_nWidth = 0;
	this.m_nHeight = 0;
	this.m_nPrepareCnt  = 0;
	this.set_state(0);
	
}

private UIControl get_cur_ctrl()
{
	return get_cur_style() == 0 ? m_play_ctrl:m_edit_ctrl;
}

private void  add_prepare_cnt()
{
	this.m_nPrepareCnt++;
}

private boolean is_callback_prepare()
{
	return this.m_nPrepareCnt == 2;
}

private int get_cur_style()
{
	return m_nCurStyle;
}

private void set_cur_style(int nCurStyle)
{
	m_nCurStyle = nCurStyle;
}

private int get_codec_style(int nMediaType)
{
	return nMediaType == 0 ? m_play_codec:m_edit_codec;
}

private UIControl match_get_atcive_ctrl()
{
	if (get_cur_style() == 0)
	{
		LogDebug.i(TAG,"20160519 math active ctrl is play");
		return m_play_ctrl;
	}
	else
	{
		LogDebug.i(TAG,"20160519 math active ctrl is edit");
		return m_edit_ctrl;
	}
}

private UIControl match_get_passive_ctrl()
{
	UIControl uiActive = match_get_atcive_ctrl()
			      ,uiPassive = null;
	
	uiPassive = uiActive == m_play_ctrl ? m_edit_ctrl:m_play_ctrl;
	
	return  uiPassive;
}

/**
 * With codecs differing, the window's codec style picks the player. Example: play codec 0, edit
 * codec 1, style 1 gives the edit player; a style matching neither codec also gives the edit
 * player.
 */
private UIControl unmatch_get_atcive_ctrl(int nCodecStyle)
{
	if (nCodecStyle== m_play_codec)
	{
		LogDebug.i(TAG,"20160519 unmath active ctrl is play");
		return m_play_ctrl;
	}
	else
	{
		LogDebug.i(TAG,"20160519 unmath active ctrl is edit");
		return m_edit_ctrl;
	}
}

private UIControl unmatch_get_passive_ctrl(int nCodecStyle)
{
	UIControl uiActive = unmatch_get_atcive_ctrl(nCodecStyle)
			      ,uiPassive = null;

	uiPassive = uiActive == m_play_ctrl ? m_edit_ctrl:m_play_ctrl;
	
	return  uiPassive;
}

//nCodecStyle 是生效的窗口
public void setDisplay(int nCodecStyle,SurfaceHolder holder, int nSeqCnt, int w, int h)
{
	// With matching codecs the current style picks the active player; otherwise nCodecStyle does.
	// A null holder pauses and detaches the active player, and a non-null one pauses the other
	// player and starts the active one on this surface.
	m_holder = holder;
	
	if (this.m_play_codec == this.m_edit_codec)
	{ 
		//重构显示控件
		if (holder == null)
		{
			pause_proc(match_get_atcive_ctrl());
		}
		else
		{
			UIControl uiActive = match_get_atcive_ctrl();
			UIControl uiPassive = match_get_passive_ctrl();
			pause_proc(uiPassive);
			start_proc(uiActive);
		}	
	}
	//UI层在自己控制对应的窗口
	else
	{
		if (holder == null)//暂停
		{
			pause_proc(unmatch_get_atcive_ctrl(nCodecStyle));
		}
		else
		{
			UIControl uiActive = unmatch_get_atcive_ctrl(nCodecStyle);
			UIControl uiPassive = unmatch_get_passive_ctrl(nCodecStyle);
			pause_proc(uiPassive);
			start_proc(uiActive);
		}
	}
}

private int create_edit_media(int nStyle)
{
	int ret  = -1;
	
	// nStyle becomes the listener's media type and so sets this player's looping, thumbnail and
	// surface behaviour.
	m_edit_ctrl = new UIControl();

	if (m_edit_ctrl != null)
	{
		m_edit_listen = new MediaListen(this,m_edit_ctrl,nStyle);
		if (m_edit_listen != null)
		{
			m_edit_ctrl.set_listen(m_edit_listen);
			ret = 0;
		}
	}
	
	return ret;		
}

private int create_play_media(int nStyle)
{
	int ret  = -1;
	
	m_play_ctrl = new UIControl();

	if (m_play_ctrl != null)
	{
		m_play_listen = new MediaListen(this,m_play_ctrl,nStyle);
		if (m_play_listen != null)
		{
			m_play_ctrl.set_listen(m_play_listen);
			ret = 0;
		}
	}
	
	return ret;		
}

/**
 * Passed to every player through create_ex; every callback is empty.
 */
MediaUIlisten m_MediaListener = new MediaUIlisten()
{
	@Override
	public void MediaProcBeginProc(int MediaStyle) 
	{
	}
	@Override
	public void MediaProcEndProc(int MediaStyle) 
	{
	}
	@Override
	public void MediaDoneEndProc(int MediaStyle) 
	{
	}
	@Override
	public void MediaCreateEndProc(int MediaStyle) 
	{	
	}

	@Override
	public void MediaPauseBeginProc(int MediaStyle) {
	}

	@Override
	public void MediaPauseEndProc(int MediaStyle) {
	}
};

private String getUrl(int nMediaStyle,TransFormParam param) 
{	
	//codec 2 直接使用原始地址
	if (nMediaStyle == 2)
	{
		return param.get_url();
	}
	else 
	{
		return "{" + '"' + "PLAYURL" + '"' +":"+'"'+ param.get_url()+'"' + "}";
	}
}

private String getAttr(int nMediaStyle,TransFormParam param) 
{	
	String strJson = "";
	
	// nMediaStyle here is the player type, not the codec. Every value is written as a JSON string,
	// including the numbers.
	strJson   +=  "{" + '"' + "MEDIASTYLE" + '"' +":"+'"'+ nMediaStyle+'"' + "," 
			   + '"' + "TRSSRCURL" + '"' +":"+'"'+ param.get_trs_url()+'"' + "," 
			   + '"' + "TRSPICPATH" + '"' +":"+'"'+ param.get_picpath()+'"' + "," 
			   + '"' + "STARTTIME" + '"' +":"+'"'+ param.get_start_time()+'"' + "," 
			   + '"' + "ENDTIME" + '"' +":"+'"'+ param.get_end_time()+'"' + "," 
			   + '"' + "IMGGAP" + '"' +":"+'"'+ param.get_thumb_gap()+'"' + "," 
			   + '"' + "CACHELEVEL" + '"' +":"+'"'+ param.get_cache_level()+'"' + "," 
			   + '"' + "TRSWIDTH" + '"' +":"+'"'+ param.get_trs_width()+'"' + "," 
			   + '"' + "TRSHEIGHT" + '"' +":"+'"'+ param.get_trs_height()+'"' ;
	// Only the play player (type 0) gets "LOOPPLAYER":"1", closing as ...,"LOOPPLAYER":"1"}.
	if (nMediaStyle == 0)
	{
		strJson +=  "," + '"' + "LOOPPLAYER" + '"' +":"+'"'+ 1+'"';
	}
			   
	strJson  += "}";
			   
	return strJson;
}

private int set_data_source(UIControl ui,int nCodecStyle,TransFormParam param,int style)
{
	// Order is create, set source, then prepare asynchronously; completion arrives later through
	// MediaListen.onCtrlPrepared.
	ui.create_ex(m_MediaListener,style,nCodecStyle);
	ui.setDataSource(getUrl(nCodecStyle,param),getAttr(style,param),0);
	ui.prepareAsync();
	return 0;
}

public int prepare(TransFormParam param)
{	
	// The preferred style decides which player starts active. Both players must exist from init,
	// since they are used without checks.
	int nMediaStyle = param.get_prefer() ;
	this.m_play_codec = param.get_play_codec();
	this.m_edit_codec = param.get_edit_codec();


	this.m_nCurStyle = nMediaStyle;
	set_data_source(this.m_play_ctrl,this.m_play_codec,param,0);
	set_data_source(this.m_edit_ctrl,this.m_edit_codec,param,param.get_edit_mediatype());
	this.set_state(1);
	
	return 0;
}


public int init(int nMediaStyle)
{
	int ret = 0;
	// The play player is always type 0 and is created only if the edit player succeeded.
	ret = create_edit_media(nMediaStyle);
	if (ret >= 0)
		ret = create_play_media(0);

	return ret;
}

public  int  set_listen(TransFormInterf listen)
{ 
	if (listen  == null)
		return -1;
 
	m_ui_listen = listen;
	
	return 0;
	
}

public int start()
{
	// Starts whichever player is active, while play and pause below act only in play style.
	UIControl uiCtrl = get_cur_ctrl();
	
	if (uiCtrl != null)
		uiCtrl.start();
	return 0;
}

public int play()
{
	if (get_cur_style() == 0 && m_play_ctrl != null)
		m_play_ctrl.start();
	return 0;
}

public int pause()
{
	if (get_cur_style() == 0 && m_play_ctrl != null)
		m_play_ctrl.pause();
	return 0;
}


public int getCurrentPosition()
{
	UIControl uiCtrl = get_cur_ctrl();
	
	if (uiCtrl == null)
		return 0;
	
    return  uiCtrl.getCurrentPosition();      
}


public int getDuration()
{
	UIControl uiCtrl = get_cur_ctrl();
	
	if (uiCtrl == null)
		return 0;
	
    return uiCtrl.getDuration();     
}


public int reset()
{
	// Players are reset but kept, so prepare can run again without init; after release, init is
	// needed again.
	this.reset_val();
	if (m_play_ctrl != null)
		m_play_ctrl.reset();
	if (m_edit_ctrl != null)
		m_edit_ctrl.reset();
	
	return 0;
}


public int  release()
{
	if (m_play_ctrl != null)
	{
		m_play_ctrl .release();
		m_play_ctrl = null;
	}
	if (m_edit_ctrl != null)
	{
		m_edit_ctrl .release();
		m_edit_ctrl = null;
	}
	
	return 0;
} 

private int get_codec_style(UIControl uiCtrol)
{
	// Picks the codec by player identity, whereas the int overload picks it by media type.
	return uiCtrol == m_play_ctrl ? m_play_codec:m_edit_codec;  
}

private void start_proc(UIControl uiActive)
{	
	// Starts the player, turns its io on, attaches the stored holder and size, then returns it to
	// its saved position: the play range for the play player, the edit seek point for the edit
	// player.
	uiActive.start();
	uiActive.io_proc(1);
	uiActive.setDisplay(get_codec_style(uiActive), m_holder, 0, get_width(), get_height());
	if (uiActive == m_play_ctrl)
	 uiActive.seekToEx(get_play_start(), get_play_end());
	else
	 uiActive.seekTo(get_edit_seek());
}

private void pause_proc(UIControl uiPassive)
{
	// Reverse of start_proc: pause, io off, then detach with a null holder and zero size.
	uiPassive.pause();
	uiPassive.io_proc(0);
	uiPassive.setDisplay(get_codec_style(uiPassive),null, 0, 0, 0);
}

//编辑后面的回调通道
private int trans_edit2play(int play_start,int play_end)
{
		// The range is stored before start_proc so the play player seeks into it. Matching codecs
		// swap the shared surface; otherwise the UI binds the play codec's surface. The style
		// becomes 0 either way.
		LogDebug.i(TAG,"20160519 trans edit--->play bengin");
		set_play_start(play_start);
		set_play_end(play_end);
		//编辑后面播放要进行编辑操作,需要保证当前的surface与编辑的一致
		//play保持始终的绑定编辑点
		if (is_codec_match())
		{
			pause_proc(m_edit_ctrl);
			start_proc(m_play_ctrl);
		}
		//播放必然isok的
		else
		{
			m_ui_listen.onCtrlProcSurface(m_play_codec);
		}
		
		this.set_cur_style(0);
		
		LogDebug.i(TAG,"20160519 trans edit--->play end");
		return 0;
}

private int trans_play2edit(int edit_seek,int play_end)
{	
	LogDebug.i(TAG,"20160519 trans play--->edit begin======");
	// The seek point is stored first, because start_proc reads it when the edit player is started.
	set_edit_seek(edit_seek);
	//先填充数值,播放显示的代码层设置时,播放器不一定
	if (this.is_codec_match())
	{
		pause_proc(m_play_ctrl);
		start_proc(m_edit_ctrl);
	}
	//编辑视频不同绑定
	else
	{
		m_ui_listen.onCtrlProcSurface(m_edit_codec);
	}

	this.set_cur_style(1);
	
	LogDebug.i(TAG,"20160519 trans play--->edit end==========");
	return 0;
}

//编辑状态到播放
public int editor_play(int play_start,int play_end)
{
	// Does nothing and returns 0 while play is already active.
	if (1 == get_cur_style())
	{
		return trans_edit2play(play_start,play_end);
	}
	
	return 0;
}

public int editor_seek(int edit_seek,int play_end)
{
	//当前在编辑状态调用seek
	if (1 == get_cur_style())
	{
		 // Already editing: only the stored point and the edit player move, with no surface
		 // change.
		 set_edit_seek(edit_seek);
		 m_edit_ctrl.seekTo(edit_seek);
	}
	else//播放状态调用
	{
		// From play style this becomes a switch into edit at edit_seek.
		return trans_play2edit(edit_seek,play_end);
	}
	
	return 0;
}

private void set_width(int nWidth)
{
	this.m_nWidth = nWidth;
}

private void set_height(int nHeight)
{
	this.m_nHeight = nHeight;
}

public int get_width()
{
	return this.m_nWidth;
}

public int get_height()
{
	return this.m_nHeight;
}

private void set_thumb_num(int nThumbNum)
{
	this.m_nThumbNum = nThumbNum;
}

/**
 * Stays 0 until a type-2 player has prepared.
 */
public int ThumbNum()
{
	return this.m_nThumbNum;
}

}
