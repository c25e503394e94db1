package com.hw.ctrl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.ixnovia.player.AbstractHW;
import com.hw.filter.BaseDecoder;
import com.hw.filter.BaseEncoder;
import com.hw.filter.CreateFactory;
import com.hw.gles.EglCore;
import com.hw.gles.WindowSurface;
import com.hw.watermark.BaseBlendImg;
import com.hw.watermark.BaseBlurImg;
import com.hw.watermark.CycleBlur;
import com.interf.HwTrasInterf;
import com.nativecore.utils.LogDebug;
import com.renroza.BaseShader;
import com.utils.thread.threadinterf;
import com.utils.thread.threadpool;

import java.lang.ref.WeakReference;

/**
 * Glues a hardware decoder to a hardware encoder through GL: decoded frames land in a
 * SurfaceTexture, shaders draw them into the encoder's input window surface, and the encoder then
 * drains them. The HWListen instance is what SethwListener hands to native code.
 */
public class HwTrasCtrl extends AbstractHW{
    private final static String TAG = "HwTrasCtrl";
    private HWListen m_listen = null;

	private WindowSurface mEncoderSurface = null;
	private SurfaceTexture m_surTextrue = null;
	private Surface m_surface = null;
	
	private int mItemIdx = 0;
	private EglCore mEglCore = null;
	private static final int CREATE_SURFACETEXTURE = 1;
	private static final int RELEASE_SURFACETEXTURE = 2;
	private BaseShader m_baseShader = null;
	
	private BaseDecoder m_decode = null;
	private BaseEncoder m_encode = null;
	/**
	 * Lock around m_is_avai, which onFrameAvailable sets and stx_is_avail clears, each from its
	 * own caller's thread.
	 */
	private Object objsync = new Object();
	private boolean m_is_avai = false;
	threadpool m_threadpool = null;
	/**
	 * Counts frames swapped into the encoder surface by DrawProc; HwTrasProc asks the encoder for
	 * output only once this is above zero.
	 */
	private int m_avaicnt = 0;
	/**
	 * Decoder parameters, passed as-is to tras_dec_info in create_decoder.
	 */
	private int nMine = 0;
	private int nDecWidth = 0;
	private int nDecHeight = 0;
	private int nExtraSize = 0;
	private int nSpsSize = 0;
	private int nPpsSize = 0;
	private int nFpsRatio = 0;
	
	/**
	 * Encoder parameters for tras_enc_param; width and height also size the blend and cycle blur
	 * helpers.
	 */
	private int nEncWidth = 0;
	private int nEncHeight = 0;
	private int nEncBitsRate = 0;
	private int nEncFrameRate = 0;
	private int nEncKeyVal = 0;
	
	/**
	 * Flags and count passed to the blur, blend and cycle blur init calls in water_mark_proc.
	 */
	private int bIsImgBlur = 0;
	private int bIsWater = 0;
	private int nLogoCnt = 0;
	
	private Handle_proc m_handler = null;
	private RegistInterf m_regist = null;
	
	private BaseBlurImg m_blurvt = null;
	private BaseBlendImg m_blendvt = null;
	private CycleBlur m_cycleblur = null;
	private int m_texture_id = 0;
	
	public HwTrasCtrl(int id)
	{
		this.mItemIdx = id;
	}
	
	@Override
	public int setSurface(Surface surface) {
		return 0;
	}
	@Override
	public int init() {
		m_listen = new HWListen(this);
		if(m_listen == null)
			return -1;
		
		m_blurvt = new BaseBlurImg();
		if(m_blurvt == null)
			return -1;
		
		m_blendvt = new BaseBlendImg();
		if(m_blendvt == null)
			return -1;
		
		//cycle blur
		m_cycleblur = new CycleBlur();
		if(m_cycleblur == null)
			return -1;
		
		return 0;
	}

	@Override
	public int release() {
		m_listen = null;
		objsync = null;
		
		return 0;
	}

	@Override
	public int SethwListener() {
		if(m_listen == null)
			return -1;
		
		int ret = 0;
		ret = this.SetHWTrasListen(m_listen);
		
		return ret;
	}
    /**
     * Forces a 1280x720 encode size before creation, because create_encoder and water_mark_proc
     * read nEncWidth and nEncHeight.
     */
    public int test_create(int dectype,int enctype)
    {
    	nEncWidth = 1280;
    	nEncHeight = 720;
    	return m_listen.HwTrasCreate(dectype, enctype);
    }
    
    public int test_proc()
    {
    	return m_listen.HwTrasProc(0);
    }
    
    public void test_destory()
    {
    	m_listen.HwTrasDetroy();
    }

	/**
	 * Only HwTrasCreate goes through the weak reference; the other methods use the outer fields
	 * directly. The flags move through three phases: decoding, then a tail where cycle blur frames
	 * are encoded after decoder EOF, then total EOF once the encoder reports its end.
	 */
	private class HWListen implements HwTrasInterf
	{
        WeakReference<HwTrasCtrl> m_reference = null;
        boolean m_bIsDecEof = false;
	 	boolean m_bIsEncProc = false;
		boolean m_bIsTotalEof = false;
		private long m_end_time = 0;
        public HWListen(HwTrasCtrl ptr)
        {
        	m_reference = new WeakReference<>(ptr);  
        }
		@Override
		public int HwTrasCreate(int dectype,int enctype) {
			HwTrasCtrl ptr = m_reference.get();
			if(ptr == null)
				return -1;
			
			int ret = 0;
			//create egl context
			ret = ptr.create_egl();
			if(ret < 0)
				return ret;
			
			//create encode handle
			ret = ptr.create_encoder(enctype);
			if(ret < 0)
				return ret;
			
			//create sur texture / shader
			ret = ptr.create_texture();
			if(ret < 0)
				return ret;
			
			//create decode
			ret = ptr.create_decoder(dectype);
			if(ret < 0)
				return ret;
			
			//create water mark
			ret = ptr.water_mark_proc();
			if(ret < 0)
				return ret;
			
			return ret;
		}
		/**
		 * Draws one tail frame. A result of 1 means the blur sequence has finished and nothing is
		 * swapped, and a negative result is an error. Otherwise the frame is stamped with the blur
		 * pts times 1000 (40 becomes 40000) and submitted.
		 */
		private int end_proc()
		{
			int proc_flag = 0;
			proc_flag = m_cycleblur.proc(m_surTextrue, m_texture_id);
	    	if(proc_flag == 1)
	    		return proc_flag;
	    	
	    	if(proc_flag < 0)
	    		return proc_flag;
	    	
	    	//encode
	    	mEncoderSurface.setPresentationTime(m_cycleblur.get_pts() * 1000L);
			mEncoderSurface.swapBuffers();
	    			
	    	return proc_flag;
		}

		@Override
		public int HwTrasProc(int pts) {
			
			int ret = 0;
			if(m_bIsTotalEof == true)
				return 1;
			
			// An encode result of 1 sets total EOF, so later calls return 1 at once.
			if(m_avaicnt > 0)
			{
				ret = m_encode.encode();

				if(ret < 0)
					return ret;
				
				//proc eof
				if(ret == 1)
					m_bIsTotalEof = true;
			}
			
			if(m_bIsEncProc == true)
			{
				ret = end_proc();
				// The end of the blur tail tells the encoder to finish its stream. ret is reset so
				// this call does not report EOF; that is reported later, when encode returns 1.
				if(ret == 1)
				{
					m_encode.set_eof();
					m_bIsEncProc = false;
			    	LogDebug.i(TAG, "20160531 blur eof diff " + (System.currentTimeMillis() - m_end_time));
			    	ret = 0;
				}
			}
			
			//decode
			if(m_bIsDecEof == false)
			{   
				ret = m_decode.decode();
				if(ret < 0)
					return ret;
				
				//try again
				if(ret == 3)
					return ret;
				
				// On decoder EOF, the tail phase begins, seeded with the last decoded pts and the
				// encode frame rate so the tail continues the same timeline.
				if(ret == 1)
				{
					//decode eof
					m_bIsDecEof = true;
					m_bIsEncProc = true;
					m_cycleblur.set_pts(m_decode.get_pts(), nEncFrameRate);
					m_end_time = System.currentTimeMillis();
					LogDebug.i(TAG, "20160531 hw tras decode proc eof");
					return 0;
				}
				
				// After a normal decode result, the loop polls every 1 ms until onFrameAvailable
				// has flagged a new frame, so that updateTexImage in DrawProc has one to latch. An
				// interrupt ends the wait early.
				if(ret == 6)
				{
					//normal decode flag
					long old_time = 0;
				   	old_time = System.currentTimeMillis();
					while(true)
					{
				    	if(stx_is_avail() == false)
				    	{
				    		try {
								Thread.currentThread();
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
				    		continue;
				    	}
				    	break;
					}
					long new_time = System.currentTimeMillis();	
			    	ret = DrawProc(m_decode.get_pts());
			    	if(ret < 0)
			    		return ret;
			    	
			    	new_time = System.currentTimeMillis();	
			    	return 0;
				}
			}

			return ret;
		}
		@Override
		public int HwTrasDetroy() {
			if(m_decode != null)
			{
				m_decode.release();
				m_decode = null;
			}
			
			if(m_surface != null)
			{
				m_surface.release();
				m_surface = null;
			}
			
			// Blocks until the handler thread reports the SurfaceTexture released.
			if(m_handler != null)
			{
				m_handler.release_surface();
			}
			
		    // The handler is unregistered before the pool thread is stopped and joined.
		    if(m_threadpool != null)
		    {
		    	if(m_handler != null)
		    	{
		    		m_threadpool.un_regist(m_handler);
		    		m_handler = null;
		    	}
		    			
		    	try {
					m_threadpool.stop_thread();
					m_threadpool.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    	m_threadpool = null;
		    }
		    
	    	if(m_encode != null)
	    	{
	    		m_encode.release();
	    		m_encode = null;
	    	}
			
			if(m_blurvt != null)
			{
				m_blurvt.release();
				m_blurvt = null;
			}
			
			if(m_blendvt != null)
			{
				m_blendvt.release();
				m_blendvt = null;
			}
			
			if(m_baseShader != null)
			{
				m_baseShader.release();
				m_baseShader = null;
			}

		   if(m_cycleblur != null)
		   {
			   m_cycleblur.release();
			   m_cycleblur = null;
		   }
			
			//release window surface
			if(mEncoderSurface != null)
			{
				mEncoderSurface.release();
				mEncoderSurface = null;
			}
			
			//egl core release
			if(mEglCore != null)
			{
				mEglCore.release();
				mEglCore = null;
			}
			
			return 0;
		}
		
	}
	/**
	 * Makes the encoder surface current and latches the newest decoded frame. It draws that frame
	 * scaled to the full encoder size, overlays the blend image for this pts, then stamps the
	 * frame with pts times 1000 and swaps it to the encoder. The timestamps feed only the debug
	 * logs.
	 */
	private int DrawProc(long pts)
	{
		int ret = 0;
		
		//maintend egl context
		ret = mEncoderSurface.makeCurrent();
		if(ret < 0)
			return ret;
		
    	long start = System.currentTimeMillis();
		//update tex image
		m_surTextrue.updateTexImage();
      	long first_pos = System.currentTimeMillis();
		
		//first draw surface texture
		GLES20.glViewport(0, 0, m_encode.get_width(), m_encode.get_height());
		// adjuest scale image
		ret = m_baseShader.proc(m_surTextrue, 0, m_texture_id, true, 1.0f, 1.0f);
		if(ret < 0)
			return ret;
		
      	long second_pos = System.currentTimeMillis();
		//draw blend image
		ret = m_blendvt.proc(m_surTextrue, 0, m_texture_id, pts);
		if(ret < 0)
			return ret;

      	long last_pos = System.currentTimeMillis();
      	LogDebug.i(TAG, "20160628 scale or blur total " + (last_pos  - first_pos) + " first " + (second_pos - first_pos) + " second " + (last_pos  - second_pos));
		//encode
		mEncoderSurface.setPresentationTime(pts * 1000);
		mEncoderSurface.swapBuffers();
		
      	long end = System.currentTimeMillis();
    	LogDebug.i(TAG, "20160628 totaltime " + (end - start) + " swap time " + (end - last_pos) + " updateTexImage " + (first_pos - start));
		
		// Marks that the encoder now has input, which enables the encode step in HwTrasProc.
		m_avaicnt++;
		
		return ret;
	}
	/**
	 * Test-and-clear under the lock, so one signal satisfies one wait; several signals before a
	 * check collapse into a single true.
	 */
	private boolean stx_is_avail()
	{
		boolean is_avail = false;
		synchronized(objsync)
		{
			if(m_is_avai == true)
			{
				m_is_avai = false;
				is_avail = true;
			}
		}
		
		return is_avail;
	}

	private int create_egl()
	{
		//create recordable egl context
		mEglCore = new EglCore(null, 1);
		if(mEglCore == null)
			return -1;
		
		return 0;
	}
	
	/**
	 * Needs mEglCore from create_egl. It configures and starts the encoder, wraps its input
	 * surface in an EGL window surface and returns the result of makeCurrent on it.
	 */
	private int create_encoder(int enctype)
	{
		//create encode 
		m_encode = CreateFactory.get_encode(enctype, mItemIdx);
		if(m_encode == null)
			return -1;
		
		int ret = 0;
		m_encode.tras_enc_param(nEncWidth, nEncHeight, nEncBitsRate, nEncFrameRate, nEncKeyVal);
			
		ret = m_encode.init();
		if(ret < 0)
			return ret;
		
		//encoder start
		m_encode.start_record();
		//create window surface
		mEncoderSurface = new WindowSurface(mEglCore, m_encode.getInputSurface(), false);
		if(mEncoderSurface == null)
			return -1;
		ret = mEncoderSurface.makeCurrent();
		return ret;
	}

	/**
	 * Needs m_surface from create_texture; the decoder renders into it, which feeds the
	 * SurfaceTexture bound to m_texture_id.
	 */
	private int create_decoder(int dectype)
	{
		//create decode 
		m_decode = CreateFactory.get_decode(dectype, mItemIdx);
		if(m_decode == null)
			return -1;

		//set decode param
		m_decode.tras_dec_info(nMine, nDecWidth, nDecHeight, nExtraSize, nSpsSize, nPpsSize, nFpsRatio);
		int ret = 0;
		ret = m_decode.create(m_surface);

		return ret;
	}
	
	/**
	 * The cycle blur reuses the base shader and the blend helper to draw tail frames.
	 */
	private int water_mark_proc()
	{
		int ret = 0;
		ret = m_blurvt.init(mItemIdx, bIsImgBlur);
		if(ret < 0)
			return ret;
		
		ret = m_blendvt.init(mItemIdx, m_texture_id, bIsWater, nLogoCnt, nEncWidth, nEncHeight);
		if(ret < 0)
			return ret;
		
		ret = m_cycleblur.init(bIsImgBlur, m_baseShader, m_blendvt, nEncWidth, nEncHeight);
		
		return ret;
	}
	
	/**
	 * The base shader's init provides the texture id that get_surface binds the SurfaceTexture to.
	 */
	private int create_texture()
	{
		m_baseShader = new BaseShader();
		if(m_baseShader == null)
			return -1;
		
		int ret = 0;
		ret = m_baseShader.init(0);
		if(ret < 0)
			return ret;
		
		m_surface = get_surface();
		if(m_surface == null)
			return -1;
		
		return ret;
	}
	/**
	 * Starts the worker thread and spins in 1 ms steps until it reports started. It then registers
	 * m_regist, whose regist creates m_handler, and waits again so that m_handler exists before
	 * get_surface uses it.
	 */
	private int create_pool()
	{
		m_threadpool = new threadpool();
		if(m_threadpool == null)
			return -1;
		
		//start thread proc
		m_threadpool.start();
		
		while(true)
		{
			if(m_threadpool.is_started() == false)
			{
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				continue;
			}
			break;
		}
		
		m_regist = new RegistInterf();
		if(m_regist == null)
			return -1;
		
		int ret = 0;
		ret = m_threadpool.regist(m_regist);
		if(ret < 0)
			return ret;
		
		while(true)
		{
			if(m_regist.is_regist() == false)
			{
				try {
					Thread.sleep(1);
					continue;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			break;
		}
		
		return ret;
	}
	
	/**
	 * The SurfaceTexture is created through the handler, which also becomes its frame-available
	 * listener. The returned Surface wraps it for the decoder; create_texture stores the result in
	 * the field, which the local here shadows.
	 */
	private Surface get_surface()
	{
		m_texture_id = m_baseShader.getTextureId();
		if(m_texture_id < 0)
			return null;
		
		int ret = 0;
		ret = create_pool();
		if(ret < 0)
			return null;
		
		m_handler.create_surface(m_texture_id);
		m_surTextrue = m_handler.get_texture();
		if(m_surTextrue == null)
			return null;
		
		 Surface m_surface = new Surface(m_surTextrue);
		 return m_surface;
	}
	
	private class RegistInterf implements threadinterf
	{
	    /**
	     * Volatile so the polling loop in create_pool sees the write made in regist.
	     */
	    private volatile boolean m_bIsRegist = false;
	    
	    public boolean is_regist()
	    {
	    	return m_bIsRegist;
	    }
	    
		@Override
		public int regist() {
			m_handler = new Handle_proc();
			if(m_handler == null)
				return -1;
			
			m_bIsRegist = true;
			
			return 0;
		}
		
	}
	/**
	 * Creates and releases the SurfaceTexture from messages. create_surface and release_surface
	 * post a message, then poll a flag every 1 ms until handleMessage sets it.
	 */
	private class Handle_proc extends Handler  implements SurfaceTexture.OnFrameAvailableListener{
		private volatile boolean m_bIsCreated = false;
		private boolean m_bIsReleased = false;
	    
		public void release_surface()
		{
			Message msg = obtainMessage();
			msg.what = RELEASE_SURFACETEXTURE;
			m_handler.sendMessage(msg);

			while(true)
			{
				if(m_bIsReleased == true)
					break;
				
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		public void create_surface(int texid)
		{
			// Cleared first so that if the wait ends early, get_texture returns null and
			// get_surface fails.
			m_surTextrue = null;
			Message msg = obtainMessage();
			msg.what = CREATE_SURFACETEXTURE;
			msg.arg1 = texid;
			m_handler.sendMessage(msg);

			while(true)
			{
				if(m_bIsCreated == true)
					break;
				
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		
		public SurfaceTexture get_texture()
		{
			return m_surTextrue;
		}
		
		@Override
		public void handleMessage(Message msg) {
			LogDebug.i(TAG, "handlemessage msg " + msg.what);
			switch(msg.what)
			{
			case CREATE_SURFACETEXTURE:
			{
				//create surface texture
				m_surTextrue = new SurfaceTexture(msg.arg1);
				if(m_surTextrue == null)
					return;
				//add listener
				m_surTextrue.setOnFrameAvailableListener(this);
			   m_bIsCreated = true;
			}
				break;
			case RELEASE_SURFACETEXTURE:
			{
				if(m_surTextrue != null)
				{
					m_surTextrue.release();
					m_surTextrue = null;
				}
				m_bIsReleased = true;
			}
				break;
			default:
				break;
			
			}
		}

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			synchronized(objsync)
			{
				m_is_avai = true;
			}
		}
	}
    private native int SetHWTrasListen(HWListen tras_listen);
}
