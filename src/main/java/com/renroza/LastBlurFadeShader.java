/*
 * Plays an end effect over a run of proc calls, one per frame. The first blurFadeCnt calls blur
 * the picture again, alternating between two textures so each pass reads the last result, then
 * copy it out and draw a logo whose alpha grows by 1/blurFadeCnt per call. The next call bakes the
 * last blurred picture and logo into the other texture once, and later calls up to the total only
 * redraw it; after that proc returns 1 and draws nothing. init must run before proc, flush
 * restarts the sequence without freeing textures, and release frees textures and shaders.
 */
package com.renroza;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;

public class LastBlurFadeShader {
	private final static String TAG = "LastBlurFadeShader";

	private EffectTexList m_tex_list = null;

	private int mListCnt = 2;
	private int m_nWidth = 0;
	private int m_nHeight = 0;

	private int m_nBlurFadeCnt = 8;
	private int m_nDupCnt = 12;
	private int m_nTotalCnt = m_nBlurFadeCnt + m_nDupCnt;

	private float m_alpha_scale = 1.0f / m_nBlurFadeCnt;

	private BlurShader m_blurShader = null;
	private BaseShader m_baseShader = null;
	private FadeMixShader m_fade_shader = null;

	private int m_fade_img_offx = 0;
	private int m_fade_img_offy = 0;

	/**
	 * Counts proc calls since construction or flush, failed ones included; it picks the phase and,
	 * by its low bit, the blur target.
	 */
	private int m_nProcIdx = 0;
	private float m_alpha = 0.0f;

	private int m_last_idx = 0;
	private int m_last_tex = 0;
	private float m_last_alpha = 0.0f;
	private boolean m_bIsMakeImg = false;

	/**
	 * Field initializers run first, so a blurFadeCnt of 0 or less keeps m_alpha_scale at 1/8.
	 * Counts 4 and 6 give a total of 10 and an alpha step of 0.25.
	 */
	public LastBlurFadeShader(int blurFadeCnt, int duplicateCnt) {
		m_nBlurFadeCnt = blurFadeCnt;
		m_nDupCnt = duplicateCnt;
		m_nTotalCnt = m_nDupCnt + m_nBlurFadeCnt;
		if (m_nBlurFadeCnt > 0)
			m_alpha_scale = 1.0f / m_nBlurFadeCnt;
		m_alpha = 0.0f;
	}

	public void flush() {
		m_bIsMakeImg = false;
		m_nProcIdx = 0;
		m_alpha = 0.0f;
		m_last_idx = 0;
		m_last_tex = 0;
		m_last_alpha = 0.0f;
	}

	public int init(int w, int h) {
		m_nWidth = w;
		m_nHeight = h;
		int ret = -1;

		m_tex_list = new EffectTexList();

		if (m_tex_list != null) {
			ret = m_tex_list.init(mListCnt, m_nWidth, m_nHeight);

			if (ret < 0) {
				return ret;
			}
		} else {
			return ret;
		}

		m_baseShader = new BaseShader();
		if (m_baseShader != null) {
			ret = m_baseShader.init(1);
			if (ret < 0) {
				return ret;
			}
		} else {
			return ret;
		}

		m_blurShader = new BlurShader();
		if (m_blurShader != null) {
			ret = m_blurShader.init(1, w, h);
			if (ret < 0) {
				return ret;
			}
		} else {
			return ret;
		}

		m_fade_shader = new FadeMixShader();
		if (m_fade_shader != null) {
			ret = m_fade_shader.init(1);
			if (ret < 0) {
				return ret;
			}
		} else {
			return ret;
		}

		return ret;
	}

	private int pri_blur_fade(SurfaceTexture texture, int texture_in,
			int texture_logo, boolean logo_alpha_pre, int orient,
			Bitmap logo_bm) {
		int ret = -1;
		// Even calls write texture 0 and odd calls texture 1, so the previous output in the other
		// texture is never the target.
		int tex_idx = (m_nProcIdx & 0x01) == 0 ? 0 : 1;
		int pre_tex_idx = 0;
		int pre_tex_id = 0;
		int tex_id = 0;

		if (m_nProcIdx > 0) {
			pre_tex_idx = tex_idx == 1 ? 0 : 1;
			pre_tex_id = m_tex_list.get_tex_id(pre_tex_idx);
		}
		tex_id = m_tex_list.attach(tex_idx);

		GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
		// The first pass blurs the input video texture and later passes blur the previous output,
		// so the blur deepens each call.
		if (m_nProcIdx == 0) {
			ret = m_blurShader.proc(texture, orient, texture_in, false);
		} else {
			ret = m_blurShader.proc(texture, orient, pre_tex_id, false);
		}
		if (ret < 0) {
			return ret;
		}

		// Detached before the copy, so the copy reads from the blurred texture instead of drawing
		// into it.
		m_tex_list.detach();

		// base shader copy
		ret = m_baseShader.proc(texture, orient, tex_id, false, 1.0f, 1.0f);
		if (ret < 0) {
			return ret;
		}

		if (logo_bm != null) {
			// GL viewports start at the bottom left, so the top-down offset is flipped: height
			// 720, offset 20 and a 100-pixel logo give y = 600.
			GLES20.glViewport(m_fade_img_offx, m_nHeight
					- (m_fade_img_offy + logo_bm.getHeight()),
					logo_bm.getWidth(), logo_bm.getHeight());
			ret = m_fade_shader.proc(texture, texture_logo, logo_alpha_pre,
					orient, logo_bm, m_alpha);
			if (ret < 0) {
				return ret;
			}
		}

		// The alpha saved is the value before proc adds the step, so with 4 passes the logo alpha
		// runs 0, 0.25, 0.5, 0.75.
		pri_save_var(tex_idx, tex_id, m_alpha);

		return ret;
	}

	private void pri_save_var(int tex_idx, int tex_id, float alpha) {
		m_last_idx = tex_idx;
		m_last_tex = tex_id;
		m_last_alpha = alpha;
		  LogDebug.i(TAG,"save var tex_idx " + tex_idx + " alpha " + alpha);
	}

	private int get_last_idx() {
		return m_last_idx;
	}

	private int get_last_tex() {
		return m_last_tex;
	}

	private float get_last_alpha() {
		return m_last_alpha;
	}

	public int set_fade_img_pos(int x, int y) {
		m_fade_img_offx = x;
		m_fade_img_offy = y;
		return 0;
	}

	private int pri_make_last_img(SurfaceTexture texture, // surfacetexture
			int texture_logo, // textureid
			boolean logo_alpha_pre, // 透明通道预处理参数
			int orient, // 屏幕横竖方向
			Bitmap logo_bm) { // 图像资源

		int ret = 0;
		if (m_bIsMakeImg) {
			return ret;
		}
		int last_tex_idx = get_last_idx();
		float last_alpha = get_last_alpha();
		int last_tex_id = get_last_tex();
		// Writes into the texture not holding the last picture, so source and target differ; copy
		// and logo are drawn while it is attached, baking the logo in.
		int new_tex_idx = last_tex_idx == 0 ? 1 : 0;
		int new_tex_id = m_tex_list.attach(new_tex_idx);

		GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
		ret = m_baseShader.proc(texture, orient, last_tex_id, false, 1.0f, 1.0f);
		if (ret < 0) {
			return ret;
		}

		if (logo_bm != null) {
			GLES20.glViewport(m_fade_img_offx, m_nHeight
					- (m_fade_img_offy + logo_bm.getHeight()),
					logo_bm.getWidth(), logo_bm.getHeight());
			ret = m_fade_shader.proc(texture, texture_logo, logo_alpha_pre,
					orient, logo_bm, last_alpha);
			if (ret < 0) {
				return ret;
			}
		}

		m_tex_list.detach();
		pri_save_var(new_tex_idx, new_tex_id, last_alpha);
		m_bIsMakeImg = true;
		return ret;
	}

	public int proc(SurfaceTexture texture, // surfacetexture
			int texture_in, // 输入video的texture
			int texture_logo, // 图像资源
			boolean logo_alpha_pre, // 透明通道预处理参数
			int orient, // 屏幕横竖方向
			Bitmap logo_bm) { // 图像资源

		int ret = 0;

		if (m_nProcIdx >= m_nTotalCnt) {
			m_nProcIdx++;
			return 1;
		}
		if (m_nProcIdx < m_nBlurFadeCnt) {
			ret = pri_blur_fade(texture, texture_in, texture_logo,
					logo_alpha_pre, orient, logo_bm);
			// Errors still advance the index, so a failing step is not retried.
			if (ret < 0) {
				LogDebug.e(TAG,"pri_blur_fade err");
				m_nProcIdx++;
				return ret;
			}
			m_alpha += m_alpha_scale;
		}
		// This is not an else, but the index is only incremented below, so each call runs one
		// phase; the first call at blurFadeCnt builds the still image and later calls redraw it.
		if (m_nProcIdx >= m_nBlurFadeCnt) {
			ret = pri_make_last_img(texture, // surfacetexture
					texture_logo, // textureid
					logo_alpha_pre, // 透明通道预处理参数
					orient, // 屏幕横竖方向
					logo_bm);
			if (ret < 0) {
				LogDebug.e(TAG,"pri_make_last_img err");
				m_nProcIdx++;
				return ret;
			}
			int last_tex_id = get_last_tex();

			GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
			ret = m_baseShader.proc(texture, orient, last_tex_id, false, 1.0f,
					1.0f);
			if (ret < 0) {
				LogDebug.e(TAG,"base shader duplicate proc err");
				m_nProcIdx++;
				return ret;
			}
		}
		m_nProcIdx++;

		return ret;
	}

	public void release() {
		// EFFECT TEXTURE LIST
		if (null != m_tex_list) {
			m_tex_list.release();
			m_tex_list = null;
		}

		// BASE SHADER
		if (null != m_baseShader) {
			m_baseShader.release();
			m_baseShader = null;
		}

		// BLUR SHADER
		if (null != m_blurShader) {
			m_blurShader.release();
			m_blurShader = null;
		}

		// FADE SHADER
		if (null != m_fade_shader) {
			m_fade_shader.release();
			m_fade_shader = null;
		}
		return;
	}
}
