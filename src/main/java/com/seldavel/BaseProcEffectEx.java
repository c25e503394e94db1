/*
 * Renders each camera frame through an effect chain to the screen and to up to two hardware
 * encoders, one for recording and one for upload. The caller builds the shaders with init_shader
 * and sizes the camera frame buffer with verify_param. It then attaches that buffer with
 * begin_display_effect or bind and releases it with end_display_effect or unbind, and the attached
 * texture is redrawn with face filter and gift overlay into the display viewport or an encoder
 * surface; recording also gets logo and lyric bitmaps. When both encoders are open, upload_h264
 * builds one composite in a shared buffer that enc_h264 then reuses, so upload must run first in
 * each frame. After set_last_flag, recording takes no new camera frames: it encodes frames from
 * the fade shader over a saved final composite until the encoder reports end of stream.
 */
package com.seldavel;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.hw.gles.EglCore;
import com.interf.faceu_interf;
import com.interf.video_cap_interf;
import com.welsatix.image.MTImageManager;
import com.nativecore.utils.LogDebug;
import com.renroza.BaseShader;
import com.renroza.DstShader;
import com.renroza.EffectEncode;
import com.renroza.EffectTexList;
import com.renroza.GiftCtrl;
import com.renroza.GiftInterf;
import com.renroza.LastBlurFadeShader;

import java.nio.ByteBuffer;

/**
 * Every method either calls GLES20 directly or drives shaders and encoders built on it, so calls
 * are expected on the thread that owns the current GL context.
 */
public class BaseProcEffectEx
{
	private static final String TAG = "BaseProcEffectEx";
	
	/**
	 * These flags pick the target. In set_enc_time, get_vid_extra and adjust_bitrate, only RECORD
	 * and UPLOAD select an encoder; any other value, DISPLAY included, selects none.
	 */
	public static final int EFFECT_DISPLAY = 0;		// display for screen
	public static final int EFFECT_RECORD = 1;		// encode for h264 video
	public static final int EFFECT_UPLOAD = 2;		// encode for upload
	
	private EffectTexList m_com_list = null;				/// for draw combine encode buffer
	private EffectTexList m_tex_list = null;
	private EffectTexList m_last_img_list = null;
	private EffectEncode m_eff_enc = null;
	private EffectEncode m_eff_upload = null;
	private DstShader m_dstShader = null;
	private BaseShader m_baseShader = null;
	/**
	 * Value returned by m_tex_list.attach(0) in the last begin_display_effect or bind; a negative
	 * value there means the attach failed. Every camera redraw passes it to pri_camera_proc as its
	 * third argument.
	 */
	private int m_attach_tex = 0;
	/**
	 * Set from m_last_img_list.attach(0) in pri_make_last_tex and handed to the fade shader on
	 * every tail frame.
	 */
	private int m_lastimg_tex = 0;
	/**
	 * Set by h264_combine_upload; enc_h264's combined path redraws this texture, so it holds the
	 * current frame only if upload_h264 ran first.
	 */
	private int m_com_tex = 0;
	private LastBlurFadeShader m_blur_fade_shader = null;
	private GiftCtrl m_gift_ctrl = null;
	private faceu_interf m_faceu_listen = null;
	
	private boolean m_bDebug = false;	/// open for profile
	
	/**
	 * Last camera size accepted by verify_param, compared against the next call to decide whether
	 * the frame buffer must be rebuilt.
	 */
	private int m_nCameraW = 0;
	private int m_nCameraH = 0;
	private int m_nCameraRotate = 0;
	/**
	 * Scratch output of the five-argument pri_set_window_scale, copied at once into the display or
	 * encoder ratio pair.
	 */
	private float m_x_ratio = 0.0f;
	private float m_y_ratio = 0.0f;
	private float m_display_ratio_x = 1.0f;
	private float m_display_ratio_y = 1.0f;
	private float m_enc_ratio_x = 1.0f;
	private float m_enc_ratio_y = 1.0f;
	/**
	 * Starts at -1, rises by one on each verify_param and returns to -1 on set_faceu, so the first
	 * verify_param after a reset passes 0 to onFaceu.
	 */
	private long m_faceu_idx = -1;

	private int m_logo_off_x = 0;
	private int m_logo_off_y = 0;
	private Bitmap m_log_bitmap = null;
	private int m_fade_img_off_x = 0;
	private int m_fade_img_off_y = 0;
	private Bitmap m_fade_img_bitmap = null;
	private int m_lyric_off_x = 0;
	private int m_lyric_off_y = 0;
	private Bitmap m_lyric_bitmap = null;
	/**
	 * Decided anew on each upload_h264 call and only read by enc_h264.
	 */
	private boolean m_bCombineEnc = false;
	/**
	 * Pts and surface of the last recorded frame. The tail reuses the surface and pushes the pts
	 * forward by a fixed step on each tail frame.
	 */
	private long m_last_time = 0;
	private SurfaceTexture m_last_texture = null;
	
	/**
	 * Tail state, set in this order: last_frame by set_last_flag, MakeLastTex once the final
	 * composite is drawn, wait_eof once the fade ends, last_end once the encoder reports eof.
	 * pri_reset_record_val clears all four.
	 */
	private boolean m_Record_last_frame = false;
	private boolean m_Record_wait_eof = false;
	private boolean m_Record_last_end = false;
	private boolean m_bMakeLastTex = false;
	
	/**
	 * Forwards the time to the chosen encoder; if that encoder is not open, nothing happens.
	 */
	public void set_enc_time(int i_nFlag, long i_lTime)
	{
		EffectEncode tEnc = null;
		if ( i_nFlag == EFFECT_RECORD )
			tEnc = m_eff_enc;
		else if ( i_nFlag == EFFECT_UPLOAD )
			tEnc = m_eff_upload;
		if ( tEnc != null )
		{
			tEnc.set_time(i_lTime);
		}
	}
	
	/////////////// update display and encode  screeen buffer
	public int verify_param(int i_nDisW, int i_nDisH, 
							int i_nEncW, int i_nEncH, 
							int i_nCameraW, int i_nCameraH, 
							int i_nRotate)
	{
		// A camera size change forces a frame buffer rebuild and a ratio update. A rotation change
		// alone only updates the ratios.
		boolean bFrameBufferChange = false;
		if ( m_nCameraW != i_nCameraW || m_nCameraH != i_nCameraH )
			bFrameBufferChange = true;
		boolean bPreviewListChange = false;
		if ( bFrameBufferChange || m_nCameraRotate != i_nRotate )
			bPreviewListChange = true;
		
		// Incremented on every call, even when nothing else changes.
		m_faceu_idx ++;
		
		if ( bFrameBufferChange )
		{
			int nWidth = 0;
			int nHeight = 0;
			// The buffer takes the upright size: a 1280x720 camera at rotation 90 gives a 720x1280
			// buffer.
			if ( i_nRotate == 90 || i_nRotate == 270 )
			{
				nWidth = i_nCameraH;
				nHeight = i_nCameraW;
			}
			else
			{
				nWidth = i_nCameraW;
				nHeight = i_nCameraH;
			}
			// Inside, the swapped size is compared with the stored camera size and then stored.
			// The list is rebuilt only when the two differ.
			pri_update_frame_buf(nWidth, nHeight);
			bPreviewListChange = true;
			LogDebug.i(TAG, "20161010 verify_param restartFb, cameraW " + i_nCameraW + " cameraH " + i_nCameraH);
		}
		if ( bPreviewListChange )
		{
			pri_set_window_scale(i_nDisW, i_nDisH, 
								 i_nEncW, i_nEncH,
								 i_nCameraW, i_nCameraH, 
								 i_nRotate);
			m_nCameraRotate = i_nRotate;
		}
		// Overwrites the swapped size stored by pri_update_frame_buf with the raw camera size.
		// Without this, the next call with the same camera would see a mismatch at any rotation of
		// 90 or 270.
		if ( bFrameBufferChange || bPreviewListChange )
		{
			m_nCameraW = i_nCameraW;
			m_nCameraH = i_nCameraH;
		}
		return 0;
	}
	
	/**
	 * Needs m_tex_list to exist, which only happens after verify_param has seen a camera size
	 * different from the stored one.
	 */
	public int get_dst_width()
	{
		return m_tex_list.width();
	}
	
	public int get_dst_height()
	{
		return m_tex_list.height();
	}
	
	/**
	 * Both passes write the same scratch ratios, so each pair is copied before the next pass runs;
	 * the display pass comes first.
	 */
	private void pri_set_window_scale(int i_nDisW, int i_nDisH, int i_nEncW, int i_nEncH, int i_nWidth, int i_nHeight, int i_nRotation) 
	{
       
		pri_set_window_scale(i_nDisW, i_nDisH, i_nWidth, i_nHeight, i_nRotation);
		m_display_ratio_x  = pri_get_ratio_x();
		m_display_ratio_y = pri_get_ratio_y();
		
		pri_set_window_scale(i_nEncW, i_nEncH, i_nWidth, i_nHeight, i_nRotation);
		m_enc_ratio_x  = pri_get_ratio_x();
		m_enc_ratio_y = pri_get_ratio_y();
		
		LogDebug.i(TAG, "20161010 set scale disw " + i_nDisW + " dish " + i_nDisH + " encw " + i_nEncW + " ench " + i_nEncH);
		LogDebug.i(TAG, "20161010 set scale cameraw " + i_nWidth + " camerah " + i_nHeight + " rotate " + i_nRotation);
		LogDebug.i(TAG, "20161010 set scale disx_ratio " + m_display_ratio_x + " dis_y_ratio " + m_display_ratio_y
		         + " enc_x_ratio " + m_enc_ratio_x + " enc_y_ratio " + m_enc_ratio_y);
	}
	
	private float pri_get_ratio_x() 
	{
		return m_x_ratio;
	}

	private float pri_get_ratio_y() 
	{
		return m_y_ratio;
	}
	
	/**
	 * Computes how far the rotated texture must be stretched past the window on each axis so that
	 * it covers the window. The result goes to m_x_ratio and m_y_ratio, and one of them is always
	 * 1 for a valid rotation.
	 */
	private int pri_set_window_scale(int i_nWinW, int i_nWinH, int i_nWidth, int i_nHeight, int i_nRotation)
	{
		int nTexW = 0;
		int nTexH = 0;
		// Any rotation other than 0, 90, 180 or 270 leaves both sizes 0. Then 0.0/0 is NaN, the
		// comparison below is false, the height casts to 0, and the y ratio becomes 0.
		switch(i_nRotation) 
		{
		case 90:
		case 270:
			nTexW = i_nHeight;
			nTexH = i_nWidth;
			break;
		case 0:
		case 180:
			nTexW = i_nWidth;
			nTexH = i_nHeight;
			break;
		default:
			break;
		}
		double scaleFactor = nTexW * 1.0 / nTexH;
		int fitWidth, fitHeight;
		// scale the texture so that it fills the whole window
		if (i_nWinW * 1.0 / i_nWinH < scaleFactor) 
		{
			fitHeight = i_nWinH;
			fitWidth = (int)(fitHeight * scaleFactor);
		} 
		else 
		{
			fitWidth = i_nWinW;
			fitHeight = (int)(fitWidth / scaleFactor);
		}
		m_x_ratio = (float)fitWidth / i_nWinW;
		m_y_ratio = (float)fitHeight / i_nWinH;
		return 0;
	}
	
	/**
	 * This method, set_gift_time and set_gift_listen need init_shader to have created m_gift_ctrl.
	 * Only set_gift_end checks for it, and returns -1 when it is missing.
	 */
	public int set_gift_info(String i_strGiftInfo)
	{
		return m_gift_ctrl.parseLocalConfig(i_strGiftInfo);
	}
	
	public long set_gift_time(long i_lCurTime, long i_lPlayTime)
	{
		return m_gift_ctrl.set_gift_time(i_lCurTime, i_lPlayTime);
	}
	
	public int set_gift_end()
	{
		int nRet = -1;
		if ( m_gift_ctrl != null )
		{
			nRet = m_gift_ctrl.set_gift_end();
		}
		return nRet;
	}
	
	public int set_gift_listen(GiftInterf i_listen)
	{
		return m_gift_ctrl.setListen(i_listen);
	}
	
	/**
	 * Releases the old list before building the new one. It returns 0 without work when the size
	 * is unchanged, and otherwise returns the result of the new list's init. The stored size is
	 * updated even if that init fails.
	 */
	private int pri_update_frame_buf(int i_nCameraW, int i_nCameraH)
	{
		int nRet = 0;
		int nFlag = 1;
		if ( m_nCameraW != i_nCameraW || m_nCameraH != i_nCameraH )
		{
			if ( m_tex_list != null )
			{
				m_tex_list.release();
				m_tex_list = null;
			}
			
			m_nCameraW = i_nCameraW;
			m_nCameraH = i_nCameraH;
			m_tex_list = new EffectTexList();
			if ( m_tex_list == null )
			{
				nRet = -1;
			}
			else
			{
				LogDebug.i(TAG, "20161011 update frame buffer w " + m_nCameraW + " h " + m_nCameraH
						   + " hash " + m_tex_list.hashCode());
				nRet = m_tex_list.init(nFlag, m_nCameraW, m_nCameraH);
			}
		}
		return nRet;
	}
	
	/**
	 * Builds the fade shader, last-image list, base shader, destination shader and gift
	 * controller, in that order. It stops at the first negative init result and leaves the earlier
	 * objects allocated, for release to free. On success it returns the gift controller's init
	 * result.
	 */
	public int init_shader(int i_nInverse, int i_nSpeed, int i_nEncFps, int i_nCameraFps)
	{
		/////////////////// last frame and blur shader 
		int nRet = -1;
		int nFlag = 1;

		m_blur_fade_shader = new LastBlurFadeShader(i_nEncFps, i_nCameraFps);
		if ( m_blur_fade_shader == null )
		{
			return nRet;
		}
		nRet = m_blur_fade_shader.init(i_nInverse, i_nSpeed);
		if ( nRet < 0 )
		{
			return nRet;
		}
		m_last_img_list = new EffectTexList();
		if ( m_last_img_list == null )
		{
			return nRet;
		}
		nRet = m_last_img_list.init(nFlag, i_nInverse, i_nSpeed);
		if ( nRet < 0 )
		{
			return nRet;
		}

		////////////////////////////////// base shader
		m_baseShader = new BaseShader();
		if ( m_baseShader == null )
		{
			return -1;
		}
		nRet = m_baseShader.init(nFlag);
		if ( nRet < 0 )
		{
			return nRet;
		}

		/////////////////// dst shader
		m_dstShader = new DstShader();
		if ( m_dstShader == null )
		{
			return -1;
		}
		nRet = m_dstShader.init(nFlag);
		if ( nRet < 0 )
		{
			return nRet;
		}
		
		/////////////////// gift shader 
		m_gift_ctrl = new GiftCtrl();
		if ( m_gift_ctrl == null )
		{
			return -1;
		}
		nRet = m_gift_ctrl.init();
		
		return nRet;
	}
	
	/////////////////// start display buffer
	public int begin_display_effect(SurfaceTexture i_surface, boolean i_bMirror)
	{
		/////////// set display viewport
		int nRet = 0;
		GLES20.glViewport(0, 0, m_tex_list.width(), m_tex_list.height());
		
		/////// attach effect list frame buffer
		nRet = m_tex_list.attach(0);
		m_attach_tex = nRet;
		if ( nRet < 0 )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	public void set_faceu() { m_faceu_idx = -1; }	
	
	/**
	 * Same attach as begin_display_effect, but the viewport is left as it is.
	 */
	public int bind()
	{
		/////// attach effect list frame buffer
		int nRet = m_tex_list.attach(0);
		m_attach_tex = nRet;
		if ( nRet < 0 )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int unbind() 
	{
		m_tex_list.detach();
		return 0;
	}

	public int set_viewport(int disp_w, int disp_h) 
	{
		GLES20.glViewport(0, 0, disp_w, disp_h);
		
		return 0;
	}

	/**
	 * Unlike end_display_effect, this does not detach the frame buffer first.
	 */
	public int post_process(SurfaceTexture i_surface, boolean i_bMirror, int i_nVideoRotation, int i_nDisW, int i_nDisH)
	{
		return pri_post(i_surface, i_bMirror, i_nVideoRotation, i_nDisW, i_nDisH);
	}
	
	public int get_frame_buffer()
	{
		return m_tex_list.get_frame_buffer(0);
	}
	
	/**
	 * Draws the current gift image, if any, as a full-width band. Its height is scaled to keep the
	 * image's aspect ratio, and it returns 0 when there is no image.
	 */
	private int pri_gift_proc(SurfaceTexture i_surface,
							  int 			 i_nDisW,
							  int 			 i_nDisH,
							  int 			 i_nVideoRotation,
							  boolean 		 i_bMirror)
	{
		int nRet = 0;
		MTImageManager.MTImageInfo giftImgInfo = m_gift_ctrl.getPropertyImage(System.currentTimeMillis());
		if ( giftImgInfo != null )
		{
			double start_y = m_gift_ctrl.getGiftImageStartY();
			int image_width = m_gift_ctrl.getGiftImageWidth();
			int image_height = m_gift_ctrl.getGiftImageHeight();
			int nInverse = m_gift_ctrl.getGiftInverse();
			// Integer arithmetic: a 750x400 image at width 720 gives 400*720/750 = 384.
			int image_scale_height = (int)(image_height * i_nDisW / image_width);
			
			// The GL viewport origin is bottom-left. With 0, the band's top sits start_y of the
			// height below the top: for height 1280 and start_y 0.1, y = 1280-384-128 = 768.
			// Otherwise the band's bottom sits 128 above the bottom.
			if ( nInverse == 0 )
				GLES20.glViewport(0, i_nDisH - image_scale_height - (int)(i_nDisH * start_y), i_nDisW, image_scale_height);
			else
				GLES20.glViewport(0, (int)(start_y * i_nDisH), i_nDisW, image_scale_height);

			nRet = m_dstShader.proc(i_surface, i_nVideoRotation, i_bMirror, 1,
									"", giftImgInfo);
		}
		return nRet;
	}
	
	/**
	 * Display redraw: the camera texture with the display ratios, then the face filter, then the
	 * gift. A face filter error returns at once and skips the gift. Timings are logged only when
	 * m_bDebug is set.
	 */
	private int pri_post(SurfaceTexture i_surface, boolean i_bMirror, int i_nVideoRotation, int i_nDisW, int i_nDisH)
	{
		/////////////////////// draw buffer frame buffer to display screen
		int nRet = 0;
		
		/// profile
		long lStartTime = 0;
		long lMidTime = 0;
		long lEndTime = 0;
		
		if ( m_bDebug )
			lStartTime = System.currentTimeMillis();
		
		// The camera copy to the screen is never mirrored here; i_bMirror only reaches the gift
		// pass.
		nRet = pri_camera_proc(i_surface, 
							   false, m_attach_tex, 
							   i_nDisW, i_nDisH, 
							   m_display_ratio_x, m_display_ratio_y);
		
		if ( nRet >= 0 )
		{
			if ( m_bDebug )
				lMidTime = System.currentTimeMillis();
			
			/// faceu filter
			if ( m_faceu_listen != null )
			{
				nRet = m_faceu_listen.onFaceu(i_nDisW, i_nDisH, i_nVideoRotation, false, m_faceu_idx);
				if ( nRet < 0 )
				{
					LogDebug.e(TAG, "faceu err");
					return nRet;
				}
			}
			
			/// give a gift
			nRet = pri_gift_proc(i_surface, i_nDisW, i_nDisH, i_nVideoRotation, i_bMirror);
			if ( nRet >= 0 )
			{
				if ( m_bDebug )
				{
					lEndTime = System.currentTimeMillis();
					LogDebug.i(TAG, "20161009 display copy<720p->screen> " + (lMidTime - lStartTime) + " gift<screen> " + (lEndTime - lMidTime)
							   + " total " + (lEndTime - lStartTime));
				}
			}
		}
		
		return nRet;
	}
	
	/**
	 * Detaches the effect buffer before redrawing its texture to the display.
	 */
	public int end_display_effect(SurfaceTexture i_surface, boolean i_bMirror, int i_nVideoRotation, int i_nDisW, int i_nDisH)
	{
		/// from frame buffer
		m_tex_list.detach();
		return pri_post(i_surface, i_bMirror, i_nVideoRotation, i_nDisW, i_nDisH);
	}
	
	public int set_logo_info(int i_nLogoW, int i_nLogoH, Bitmap i_logo)
	{
		m_logo_off_x = i_nLogoW;
		m_logo_off_y = i_nLogoH;
		m_log_bitmap = i_logo;
		return 0;
	}
	
	public int set_fade_info(int i_nFadeW, int i_nFadeH, Bitmap i_bitmap)
	{
		m_fade_img_off_x = i_nFadeW;
		m_fade_img_off_y = i_nFadeH;
		m_fade_img_bitmap = i_bitmap;
		return 0;
	}
	
	public void set_faceu_listen(faceu_interf faceu_listen) {
		m_faceu_listen = faceu_listen;
	}
	
	public int set_lyric_info(int i_nLyricW, int i_nLyricH, Bitmap i_bitmap)
	{
		m_lyric_off_x = i_nLyricW;
		m_lyric_off_y = i_nLyricH;
		m_lyric_bitmap = i_bitmap;
		return 0;
	}
	
	/**
	 * Covers the whole target with the viewport and draws the texture scaled by the given ratios,
	 * using proc_mirror when mirrored.
	 */
	private int pri_camera_proc(SurfaceTexture i_surface, 
			 					boolean 		i_bMirror, int i_nVideoRotation, 
			 					int 			i_nDisW, int i_nDisH, 
			 					float 			i_ratio_x, float i_ratio_y)
	{
		int nRet = 0;
		GLES20.glViewport(0, 0, i_nDisW, i_nDisH);
		
		if (  i_bMirror )
		{
			nRet = m_baseShader.proc_mirror(i_surface, 1, i_nVideoRotation, false, i_ratio_x, i_ratio_y);
		}
		else
		{
			nRet = m_baseShader.proc(i_surface, 1, i_nVideoRotation, false, i_ratio_x, i_ratio_y);
		}
		return nRet;
	}

	///////////////////// h264 encode 
	private int h264_last_frame(SurfaceTexture 		i_surface, 
								boolean 			i_bMirror, 
								int 				i_nVideoRotation)
	{
		int nRet = 0;
		if ( m_Record_last_end == true )
			return nRet;
		
		nRet = pri_record_draw_last(i_surface, i_nVideoRotation, i_bMirror);
		// pri_record_draw_last returns 1 once the encoder is at eof and 3 while waiting for it.
		// Only a 0 result leads to a swap.
		if ( nRet == 0 )
		{
			long lPts = get_last_time();
			// Each tail frame adds this fixed step to the last pts, so the tail's timestamps keep
			// rising after camera input stops.
			lPts += 66000000;
			save_last_time(lPts);
			nRet = m_eff_enc.swap_enc(lPts);
		}
		return nRet;
	}
	
	/**
	 * Full redraw into one encoder: camera, face filter and gift, plus logo and lyric for RECORD.
	 * If the encoder is not open, it returns 0. During the tail, RECORD is handed to
	 * h264_last_frame instead.
	 */
	private int h264_detail_enc(EffectEncode 	i_encode,
								int 			i_nFlag,
								SurfaceTexture 	i_surface,
								boolean 		i_bMirror,
								int 			i_nVideoRotation)
	{
		int nRet = 0;
		if ( i_encode == null )
		{
			LogDebug.i(TAG, "enc h264 encode is null, direct return");
			return nRet;
		}
		
		/////////////////// final upload last frame
		if ( i_nFlag == EFFECT_RECORD )
		{
			if ( m_Record_last_frame == true )
			{
				return h264_last_frame(i_surface, i_bMirror, i_nVideoRotation);
			}
		}
		
		//////////////////// encode from frame buffer to video width * height
		int nEncW = i_encode.enc_width();
		int nEncH = i_encode.enc_height();
		// The pts is read before drawing, so the frame is stamped with the time set through
		// set_enc_time.
		long lPts = i_encode.enc_time();
		nRet = i_encode.make_ctx();
		if ( nRet < 0 )
		{
			return nRet;
		}
		
		long lStartTime = 0;
		long lMidTime = 0;
		long lLastMid = 0;
		long lEndTime = 0;
		
		if ( m_bDebug )
			lStartTime = System.currentTimeMillis();
		
		/// draw camera frame buffer to encode buffer
		nRet = pri_camera_proc(i_surface, i_bMirror, 
							   m_attach_tex, nEncW, nEncH, 
							   m_enc_ratio_x, m_enc_ratio_y);
		if ( nRet < 0 )
		{
			return nRet;
		}

		if ( m_bDebug )
			lMidTime = System.currentTimeMillis();
		
		/// faceu filter
		if ( m_faceu_listen != null )
		{
			nRet = m_faceu_listen.onFaceu(nEncW, nEncH, i_nVideoRotation, i_bMirror, m_faceu_idx);
			if ( nRet < 0 )
			{
				LogDebug.e(TAG, "faceu err");
				return nRet;
			}
		}
		
		/// give a gift
		nRet = pri_gift_proc(i_surface, nEncW, nEncH, i_nVideoRotation, i_bMirror);
		if ( nRet < 0 )
		{
			return nRet;
		}
		
		if ( m_bDebug )
			lLastMid = System.currentTimeMillis();
		
		/////////////////////// only encode to record
		if ( i_nFlag == EFFECT_RECORD )
		{
			if ( m_log_bitmap != null )
			{
				m_dstShader.set_single_img_pos(m_logo_off_x, m_logo_off_y, 
												  m_log_bitmap.getWidth(), m_log_bitmap.getHeight(), 
												  i_encode.enc_width(), i_encode.enc_height());
				nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_log_bitmap, null);
				if ( nRet < 0 )
				{
					return nRet;
				}
			}
			
			if ( m_lyric_bitmap != null )
			{
				m_dstShader.set_single_img_pos(m_lyric_off_x, m_lyric_off_y, 
						  m_lyric_bitmap.getWidth(), m_lyric_bitmap.getHeight(), 
						  i_encode.enc_width(), i_encode.enc_height());
				nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_lyric_bitmap, null);
				if ( nRet < 0 )
				{
					return nRet;
				}
			}
		}
		
		if ( m_bDebug )
		{
			lEndTime = System.currentTimeMillis();
			LogDebug.i(TAG, "20161009 encode copy<720p->360x640> " + (lMidTime - lStartTime) + " gift<360x640> " + (lLastMid - lMidTime)
					   + " logo " + (lEndTime - lLastMid) + " total " + (lEndTime - lStartTime));
		}
		
		// Keeps this frame's pts and surface so that the tail can start from them.
		if ( i_nFlag == EFFECT_RECORD )
		{
			///////////////////// last frame and fade shader 
			LogDebug.i(TAG, "20161108 save === texture " + i_surface.hashCode());
			save_last_time(lPts);
			save_last_texture(i_surface);
		}
		////////////////////// now encode to hardware mediacodec
		return i_encode.swap_enc(lPts);
	}
	
	/**
	 * Builds the combine buffer only once, at the size of the first call. Later calls return 0
	 * even if the encoder size has changed.
	 */
	private int create_com_framebuf(int i_nWidth, int i_nHeight)
	{
		int nRet = 0;
		int nFlag = 1;
		if ( m_com_list == null )
		{
			m_com_list = new EffectTexList();
			if ( m_com_list == null )
			{
				nRet = -1;
			}
			else
			{
				LogDebug.i(TAG, "20161011 create_com_framebuf frame buffer" + m_com_list.hashCode());
				nRet = m_com_list.init(nFlag, i_nWidth, i_nHeight);
			}
		}
		return nRet;
	}
	
	/**
	 * Draws camera, face filter and gift into the combine buffer once. That texture is then copied
	 * unmirrored into the upload encoder and kept in m_com_tex for h264_combine_record to reuse.
	 */
	private int h264_combine_upload(EffectEncode i_encode,
			 						SurfaceTexture 	i_surface, 
			 						boolean 		i_bMirror, 
			 						int 			i_nVideoRotation)
	{
		int nRet = 0;
		int nEncW = i_encode.enc_width();
		int nEncH = i_encode.enc_height();
		nRet = create_com_framebuf(nEncW, nEncH);
		if ( nRet < 0 )
		{
			return nRet;
		}
		
		nRet = m_com_list.attach(0);
		m_com_tex = nRet;
		if ( nRet < 0 )
		{
			return -1;
		}
		
		nRet = pri_camera_proc(i_surface, i_bMirror, m_attach_tex, nEncW, nEncH, m_enc_ratio_x, m_enc_ratio_y);
		if ( nRet < 0 )
		{
			return nRet;
		}

		/// faceu filter
		if ( m_faceu_listen != null )
		{
			nRet = m_faceu_listen.onFaceu(nEncW, nEncH, i_nVideoRotation, i_bMirror, m_faceu_idx);
			if ( nRet < 0 )
			{
				LogDebug.e(TAG, "faceu err");
				return nRet;
			}
		}
		
		nRet = pri_gift_proc(i_surface, nEncW, nEncH, i_nVideoRotation, i_bMirror);
		if ( nRet < 0 )
		{
			return nRet;
		}

		// Detaches the buffer before its texture is read back in the encoder draw below.
		m_com_list.detach();
		
		long lPts = i_encode.enc_time();
		nRet = i_encode.make_ctx();
		if ( nRet < 0 )
		{
			return nRet;
		}
		nRet = pri_camera_proc(i_surface, false, m_com_tex, nEncW, nEncH, m_enc_ratio_x, m_enc_ratio_y);
		if ( nRet < 0 )
		{
			return nRet;
		}
		return i_encode.swap_enc(lPts);
	}
	
	/**
	 * Reuses the composite built by h264_combine_upload this frame and adds logo and lyric, so the
	 * face filter and gift are not drawn a second time.
	 */
	private int h264_combine_record(EffectEncode i_encode, 
									SurfaceTexture i_surface, 
			 						boolean i_bMirror, 
			 						int i_nVideoRotation)
	{
		int nRet = 0;
		int nEncW = i_encode.enc_width();
		int nEncH = i_encode.enc_height();
		long lPts = i_encode.enc_time();
		nRet = i_encode.make_ctx();
		if ( nRet < 0 )
		{
			return nRet;
		}
		nRet = pri_camera_proc(i_surface, false, m_com_tex, nEncW, nEncH, m_enc_ratio_x, m_enc_ratio_y);
		if ( nRet < 0 )
		{
			return nRet;
		}

		if ( m_log_bitmap != null )
		{
			m_dstShader.set_single_img_pos(m_logo_off_x, m_logo_off_y, 
											  m_log_bitmap.getWidth(), m_log_bitmap.getHeight(), 
											  i_encode.enc_width(), i_encode.enc_height());
			nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_log_bitmap, null);
			if ( nRet < 0 )
			{
				return nRet;
			}
		}
		
		if ( m_lyric_bitmap != null )
		{
			m_dstShader.set_single_img_pos(m_lyric_off_x, m_lyric_off_y, 
					  m_lyric_bitmap.getWidth(), m_lyric_bitmap.getHeight(), 
					  i_encode.enc_width(), i_encode.enc_height());
			nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_lyric_bitmap, null);
			if ( nRet < 0 )
			{
				return nRet;
			}
		}
		
		///////////////////// last frame and fade shader 
		LogDebug.i(TAG, "20161108 save === texture " + i_surface.hashCode());
		save_last_time(lPts);
		save_last_texture(i_surface);
		return i_encode.swap_enc(lPts);
	}
	
	
	/////////////////// h264 upload
	public int upload_h264(SurfaceTexture i_surface, boolean i_bMirror, int i_nVideoRotation)
	{
		int nRet = 0;
		
		m_bCombineEnc = false;
		if ( m_eff_upload != null && m_eff_enc != null && m_Record_last_frame == false )
		{
			m_bCombineEnc = true;
		}
		
		//////////////上传合成方式
		if ( m_bCombineEnc == true )
		{
			LogDebug.i(TAG, "20161115 upload h264_combine_upload");
			nRet = h264_combine_upload(m_eff_upload, i_surface, i_bMirror, i_nVideoRotation);
		}
		else
		{
			LogDebug.i(TAG, "20161115 upload h264_detail_enc");
			nRet = h264_detail_enc(m_eff_upload, EFFECT_UPLOAD, i_surface, i_bMirror, i_nVideoRotation);
		}
		return nRet;
	}
	/////////////////// h264 encode
	//直播录制。编码
	public int enc_h264(SurfaceTexture i_surface, boolean i_bMirror, int i_nVideoRotation)
	{
		int nRet = 0;
		
		//////////////上传合成方式
		if ( m_bCombineEnc == true )
		{
			LogDebug.i(TAG, "20161115 encode h264_combine_record");
			nRet = h264_combine_record(m_eff_enc, i_surface, i_bMirror, i_nVideoRotation);
		}
		else
		{
			LogDebug.i(TAG, "20161115 encode h264_detail_enc");
			nRet = h264_detail_enc(m_eff_enc, EFFECT_RECORD, i_surface, i_bMirror, i_nVideoRotation);
		}
		return nRet;
	}
	
	/**
	 * Returns null when the selected encoder is not open.
	 */
	public ByteBuffer get_vid_extra(int i_nFlag)
	{
		LogDebug.i(TAG, "get_vid_extra flag " + i_nFlag);
		EffectEncode tEnc = null;
		ByteBuffer buffer = null;
		
		if ( i_nFlag == EFFECT_RECORD )
			tEnc = m_eff_enc;
		else if ( i_nFlag == EFFECT_UPLOAD )
			tEnc = m_eff_upload;
		
		if ( tEnc == null )
		{
			LogDebug.e(TAG, "adjust bitrate encode null i_nFlag " + i_nFlag);
		}
		else
		{
			buffer = tEnc.get_vid_extra();
		}
		return buffer;
	}
	
	/**
	 * Returns -1 when the selected encoder is not open; otherwise it returns the encoder's own
	 * result.
	 */
	public int adjust_bitrate(int i_nFlag, int targetBitrate)
	{
		LogDebug.i(TAG, "adjust bitrate encode flag " + i_nFlag + " targetBitrate " + targetBitrate);
		EffectEncode tEnc = null;
		int nRet = 0;
		
		if ( i_nFlag == EFFECT_RECORD )
			tEnc = m_eff_enc;
		else if ( i_nFlag == EFFECT_UPLOAD )
			tEnc = m_eff_upload;
		
		if ( tEnc == null )
		{
			nRet = -1;
			LogDebug.e(TAG, "adjust bitrate encode null i_nFlag " + i_nFlag);
		}
		else
		{
			nRet = tEnc.adjust_bitrate(targetBitrate);
		}
		return nRet;
	}

	private void save_last_time(long i_lTime)
	{
		m_last_time = i_lTime;
	}
	
	private void save_last_texture(SurfaceTexture i_surface)
	{
		m_last_texture = i_surface;
	}
	
	private long get_last_time()
	{
		return m_last_time;
	}
	
	private SurfaceTexture get_last_texture()
	{
		return m_last_texture;
	}
	
	//////////////////// blur shader 
	private int pri_make_last_tex(SurfaceTexture i_surface, int i_nVideoRotation, boolean i_bMirror)
	{
		if ( m_bMakeLastTex == true )
		{
			return 0;
		}
		
		int nEncW = m_eff_enc.enc_width();
		int nEncH = m_eff_enc.enc_height();
		int nRet = 0;
		
		///////////////////// record end -> add this step list for fade
		nRet = m_attach_tex;
		int nTexRet = m_last_img_list.attach(0);
		if ( nTexRet < 0 )
		{
			return -1;
		}
		else
		{
			m_lastimg_tex = nTexRet;
			nRet = pri_camera_proc(i_surface, i_bMirror, nRet, nEncW, nEncH, m_enc_ratio_x, m_enc_ratio_y);
			if ( nRet < 0 )
			{
				return nRet;
			}

			/// faceu filter
			if ( m_faceu_listen != null )
			{
				nRet = m_faceu_listen.onFaceu(nEncW, nEncH, i_nVideoRotation, i_bMirror, m_faceu_idx);
				if ( nRet < 0 )
				{
					LogDebug.e(TAG, "faceu err");
					return nRet;
				}
			}
			
			nRet = pri_gift_proc(i_surface, nEncW, nEncH, i_nVideoRotation, i_bMirror);
			if ( nRet < 0 )
			{
				return nRet;
			}

			if ( m_log_bitmap != null )
			{
				m_dstShader.set_single_img_pos(m_logo_off_x, m_logo_off_y, 
												  m_log_bitmap.getWidth(), m_log_bitmap.getHeight(), 
												  nEncW, nEncH);
				nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_log_bitmap, null);
				if ( nRet < 0 )
				{
					return nRet;
				}
			}
			
			if ( m_lyric_bitmap != null )
			{
				m_dstShader.set_single_img_pos(m_lyric_off_x, m_lyric_off_y, 
						  m_lyric_bitmap.getWidth(), m_lyric_bitmap.getHeight(), 
						  nEncW, nEncH);
				nRet = m_dstShader.proc_single_img(i_surface, i_nVideoRotation, i_bMirror, 1, m_lyric_bitmap, null);
				if ( nRet < 0 )
				{
					return nRet;
				}
			}
			m_last_img_list.detach();
			m_bMakeLastTex = true;
		}
		return nRet;
	}
	
	public int set_last_flag()
	{
		m_Record_last_frame = true;
		return 0;
	}
	
	/**
	 * Tail state machine. While the fade runs, it returns the fade shader's result. When the fade
	 * ends, it marks eof and returns 0 for one last swap. After that it returns 1 once the encoder
	 * is at eof, and 3 until then.
	 */
	private int pri_record_draw_last(SurfaceTexture i_surface, int i_nVideoRotation, boolean i_bMirror)
	{
		int nRet = 0;
		if ( m_eff_enc == null )
		{
			LogDebug.i(TAG, "enc h264 encode draw_last is null, direct return");
			return nRet;
		}
		
		if ( m_Record_wait_eof == true )
		{
			if ( true == m_eff_enc.is_enc_eof() )
			{
				LogDebug.i(TAG, "effect encode eof!!!");
				m_Record_last_end = true;
				nRet = 1;
			}
			else
			{
				nRet = 3;
			}
		}
		else
		{
			// A null surface falls back to the one saved from the last recorded frame.
			if ( i_surface == null )
			{
				i_surface = get_last_texture();
			}
			LogDebug.i(TAG, "20161108 draw_last enter=== texture " + i_surface.hashCode());
			nRet = m_eff_enc.make_ctx();
			if ( nRet < 0 )
			{
				return nRet;
			}

			/////////////////////// generate last tex 
			nRet = pri_make_last_tex(i_surface, i_nVideoRotation, i_bMirror);
			if ( nRet < 0 )
			{
				LogDebug.i(TAG, "make last tex err");
				return nRet;
			}
			
			m_blur_fade_shader.set_fade_img_pos(m_fade_img_off_x, m_fade_img_off_y);
			nRet = m_blur_fade_shader.proc(i_surface, m_lastimg_tex, i_nVideoRotation, i_bMirror, 1, m_fade_img_bitmap);
			// A result of 1 ends the fade. The encoder is told to finish, and later calls only
			// poll it for eof.
			if ( nRet == 1 )
			{
				LogDebug.i(TAG, "20161008 blure fade end, wait join the encode h.264");
				m_eff_enc.set_eof();
				m_Record_wait_eof = true;
				return 0;
			}
		}
		return nRet;
	}
	
	/**
	 * Clears the tail state and flushes the fade shader, so the next recording starts with a fresh
	 * tail.
	 */
	private int pri_reset_record_val()
	{
		m_Record_last_frame = false;
		m_Record_wait_eof = false;
		m_Record_last_end = false;
		m_bMakeLastTex = false;
		
		if ( m_blur_fade_shader != null )
		{
			m_blur_fade_shader.flush();
		}
		return 0;
	}
	
	public int close_encode()
	{
		if ( m_eff_enc != null )
		{
			m_eff_enc.release();
			m_eff_enc = null;
		}
		pri_reset_record_val();
		return 0;
	}
	
	/**
	 * Releases any open recording encoder and resets the tail state before opening a new one;
	 * open_upload does not reset that state.
	 */
	public int open_encode(EglCore case_parent, video_cap_interf i_videocap, 
						int i_nEncWidth, int i_nEncHeight, int i_nVidRate, 
						int i_Fps, int i_GOP)
	{
		if ( m_eff_enc != null )
		{
			m_eff_enc.release();
			m_eff_enc = null;
		}
		pri_reset_record_val();
		m_eff_enc = new EffectEncode();
		if ( m_eff_enc == null )
		{
			return -1;
		}
		return m_eff_enc.init(case_parent, i_videocap, 
							  i_nEncWidth, i_nEncHeight, 
							  i_nVidRate, i_Fps, i_GOP);
	}
	
	public int close_upload()
	{
		int nRet = 0;
		if ( m_eff_upload != null )
		{
			m_eff_upload.release();
			m_eff_upload = null;
		}
		return nRet;
	}
	
	public int open_upload(EglCore case_parent, video_cap_interf i_videocap, 
						int i_nEncWidth, int i_nEncHeight, int i_nVidRate, 
						int i_Fps, int i_GOP)
	{
		int nRet = 0;
		if ( m_eff_upload != null )
		{
			m_eff_upload.release();
			m_eff_upload = null;
		}
		m_eff_upload = new EffectEncode();
		if ( m_eff_upload == null )
		{
			nRet = -1;
			return nRet;
		}
		return m_eff_upload.init(case_parent, i_videocap, 
							  i_nEncWidth, i_nEncHeight, 
							  i_nVidRate, i_Fps, i_GOP);
	}
	
	/**
	 * Frees the shaders, both encoders, the effect, last-image and combine frame buffers, the fade shader
	 * and the gift controller. Each is set to null, so a second call does nothing more.
	 */
	public int release()
	{
		int nRet = 0;
		if ( m_baseShader != null )
		{
			m_baseShader.release();
			m_baseShader = null;
		}
		if ( m_dstShader != null )
		{
			m_dstShader.release();
			m_dstShader = null;
		}
		// close_encode runs while the fade shader still exists, so its reset flushes that shader
		// before it is released below.
		close_encode();
		close_upload();
		if ( m_tex_list != null )
		{
			m_tex_list.release();
			m_tex_list = null;
		}
		if ( m_last_img_list != null )
		{
			m_last_img_list.release();
			m_last_img_list = null;
		}
		if ( m_com_list != null )
		{
			m_com_list.release();
			m_com_list = null;
		}
		if ( m_blur_fade_shader != null )
		{
			m_blur_fade_shader.release();
			m_blur_fade_shader = null;
		}
		if ( m_gift_ctrl != null )
		{
			m_gift_ctrl.release();
			m_gift_ctrl = null;
		}
		return nRet;
	}
}
