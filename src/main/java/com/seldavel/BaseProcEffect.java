/*
 * Drives an OpenGL pipeline that renders camera frames into an offscreen framebuffer, then draws
 * that texture scaled to the display and to a video encoder, with a gift animation and a logo
 * overlaid. The setup order is init_shader, then verify_param (which builds the framebuffer), then
 * open_encode. Per frame, begin_display_effect attaches the framebuffer, end_display_effect
 * detaches it and draws to the display, and enc_h264 draws the same texture at encoder size and
 * submits it. When recording ends, draw_last is polled to replay the last frame through a
 * blur-fade shader until that shader finishes and the encoder reports end of stream. The shared
 * state is m_attach_tex, the scale ratios, and the last timestamp and surface.
 */
package com.seldavel;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.hw.gles.EglCore;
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

public class BaseProcEffect {

    private static final String TAG = "BaseProcEffect";

    /**
     * Offscreen target holding the rotated camera frame; rebuilt only when its size changes.
     */
    private EffectTexList m_tex_list = null;
    /**
     * Holds the frozen final frame for the tail effect, sized by the camera dimensions passed to
     * init_shader.
     */
    private EffectTexList m_last_img_list = null;
    private EffectEncode m_eff_enc = null;
    private DstShader m_dstShader = null;
    private BaseShader m_baseShader = null;
    /**
     * Texture id from attaching m_tex_list; it is the source for both the display and encoder
     * passes.
     */
    private int m_attach_tex = 0;
    /**
     * Texture of m_last_img_list, read by the blur-fade shader.
     */
    private int m_lastimg_tex = 0;
    // 尾帧效果shader
    private LastBlurFadeShader m_blur_fade_shader = null;
    // gift
    private GiftCtrl m_gift_ctrl = null;

    private boolean m_bDebug = false;
    /**
     * After verify_param these hold the unrotated camera size and the rotation, used to detect
     * changes on the next call.
     */
    private int m_nCameraW = 0;
    private int m_nCameraH = 0;
    private int m_nCameraRotate = 0;

    /**
     * Scratch output of the five-argument pri_set_window_scale, read immediately afterwards
     * through pri_get_ratio_x/y.
     */
    private float m_x_ratio = 0.0f;
    private float m_y_ratio = 0.0f;

    // 显示窗口和编码窗口等比例缩放系数
    private float m_display_ratio_x = 1.0f;
    private float m_display_ratio_y = 1.0f;
    /**
     * Encoder-size ratios, used by enc_h264 and pri_make_last_tex; display ratios are used by
     * pri_post.
     */
    private float m_enc_ratio_x = 1.0f;
    private float m_enc_ratio_y = 1.0f;

    private int m_logo_off_x = 0;
    private int m_logo_off_y = 0;
    private Bitmap m_log_bitmap = null;

    // 尾帧结束淡入淡出图片
    private int m_fade_img_off_x = 0;
    private int m_fade_img_off_y = 0;
    private Bitmap m_fade_img_bitmap = null;

    /**
     * Timestamp and surface of the last frame submitted to the encoder; draw_last continues from
     * them.
     */
    private long m_last_time = 0;
    private SurfaceTexture m_last_texture = null;
    /**
     * Ensures the last frame is captured into m_last_img_list only once per encode session;
     * open_encode resets it.
     */
    private boolean m_bMakeLastTex = false;
    /**
     * Set once the fade has ended and end of stream has been requested from the encoder.
     */
    private boolean m_is_wait_eof = false;

    /**
     * A size change rebuilds the framebuffer, and a size or rotation change recomputes the ratios;
     * changes to display or encoder size alone do not trigger either.
     */
    public int verify_param(int disw, int dish, int encw, int ench, int cameraw, int camerah, int rotate) {

        boolean need_restart_fb = false;
        if (m_nCameraW != cameraw || m_nCameraH != camerah) {
            need_restart_fb = true;
        }

        boolean need_reset_scale = false;
        if (need_restart_fb || m_nCameraRotate != rotate) {
            need_reset_scale = true;
        }

        if (need_restart_fb) {
            int nRenderW = cameraw, nRenderH = camerah;
            // For example, a 1280x720 camera at rotation 90 gets a 720x1280 framebuffer; any other
            // rotation keeps the original order.
            if (rotate == 90 || rotate == 270) {
                nRenderW = camerah;
                nRenderH = cameraw;
            }
            pri_update_frame_buf(nRenderW, nRenderH);
            LogDebug.i(TAG, "20161010 verify_param restartFb, cameraW " + cameraw + " cameraH " + camerah);
        }

        if (need_reset_scale) {
            pri_set_window_scale(disw, dish, encw, ench, cameraw, camerah, rotate);
            m_nCameraRotate = rotate;
        }

        // pri_update_frame_buf stored the rotated size in these fields, so they are reset here to
        // the raw camera size that the next comparison expects.
        if (need_reset_scale) {
            m_nCameraW = cameraw;
            m_nCameraH = camerah;
        }

        return 0;

    }

    /**
     * Valid only after verify_param has created m_tex_list.
     */
    public int get_dst_width() {
        return m_tex_list.width();
    }

    public int get_dst_height() {
        return m_tex_list.height();
    }

    private void pri_set_window_scale(int disw, int dish, int encw, int ench, int cameraw, int camerah, int rotate) {
        // Each call overwrites m_x_ratio and m_y_ratio, so they must be read right after it,
        // before the encoder call replaces them.
        pri_set_window_scale(disw, dish, cameraw, camerah, rotate);
        m_display_ratio_x = pri_get_ratio_x();
        m_display_ratio_y = pri_get_ratio_y();

        pri_set_window_scale(encw, ench, cameraw, camerah, rotate);
        m_enc_ratio_x = pri_get_ratio_x();
        m_enc_ratio_y = pri_get_ratio_y();

        LogDebug.i(TAG, "20161010 set scale disw " + disw + " dish " + dish + " encw " + encw + " ench " + ench);
        LogDebug.i(TAG, "20161010 set scale cameraw " + cameraw + " camerah " + camerah + " rotate " + rotate);
        LogDebug.i(TAG, "20161010 set scale disx_ratio " + m_display_ratio_x + " dis_y_ratio " + m_display_ratio_y + " enc_x_ratio " + m_enc_ratio_x + " enc_y_ratio " + m_enc_ratio_y);

    }

    private float pri_get_ratio_x() {
        return m_x_ratio;
    }

    private float pri_get_ratio_y() {
        return m_y_ratio;
    }

    /**
     * Computes how far the camera image, scaled to cover the window with its aspect kept,
     * overflows the window on each axis, giving ratios of at least 1. For example, camera 1280x720
     * at 90 gives 0.5625; a 720x1440 window (0.5) takes the first branch, scale_w = 810, so x =
     * 1.125 and y = 1.0.
     */
    private int pri_set_window_scale(int win_w, int win_h, int w, int h, int orien) {
        int aw = 0;
        int ah = 0;
        switch(orien) {
            case 0:
            case 180:
                aw = w;
                ah = h;
                break;
            case 90:
            case 270:
                aw = h;
                ah = w;
                break;
            // Other orientations leave aw and ah at 0, so camera_ratio is NaN, the comparison is
            // false, and the else branch yields a y ratio of 0.
            default:
                break;
        }

        double camera_ratio = (double)aw * 1.0f / (double)ah;
        double win_ratio = (double)win_w * 1.0f / (double)win_h;

        int scale_w = 0;
        int scale_h = 0;
        if (win_ratio < camera_ratio) {
            scale_w = (int)(camera_ratio * win_h);
            scale_h = win_h;
        } else {
            scale_w = win_w;
            scale_h = (int)(win_w / camera_ratio);
        }
        m_x_ratio = scale_w * 1.0f /(float)win_w;
        m_y_ratio = scale_h * 1.0f /(float)win_h;
        return 0;
    }

    /**
     * Requires init_shader to have created m_gift_ctrl; only set_gift_end checks for null,
     * returning -1.
     */
    public int set_gift_info(String strGift) {
        return m_gift_ctrl.parseLocalConfig(strGift);
    }

    public long set_gift_time(long lVideoRecvStartTime, long lVideoPts) {
        return m_gift_ctrl.set_gift_time(lVideoRecvStartTime, lVideoPts);
    }

    public int set_gift_end() {
        if (m_gift_ctrl != null) {
            return m_gift_ctrl.set_gift_end();
        }
        return -1;
    }

    public int set_gift_listen(GiftInterf giftIf) {
        return m_gift_ctrl.setListen(giftIf);
    }

    private int pri_update_frame_buf(int w, int h) {
        int nRet = -1;
        // An existing list of the same size is kept and 0 is returned.
        if (m_tex_list != null && m_tex_list.width() == w && m_tex_list.height() == h) {
            return 0;
        }
        if (m_tex_list != null) {
            m_tex_list.release();
            m_tex_list = null;
        }
        m_nCameraW = w;
        m_nCameraH = h;
        m_tex_list = new EffectTexList();
        if (m_tex_list == null) {
            return nRet;
        }
        LogDebug.i(TAG, "20161011 update frame buffer w " + m_nCameraW + " h " + m_nCameraH + " hash " + m_tex_list.hashCode());
        // Creates a single texture/framebuffer at the rotated size.
        nRet = m_tex_list.init(1, m_nCameraW, m_nCameraH);
        return nRet;
    }

    /**
     * Creates the shaders and lists in order and returns the first negative init result; objects
     * created before a failure stay assigned for release() to free.
     */
    public int init_shader(int camera_w, int camera_h, int logo_w, int logo_h) {

        int nRet = -1;

        m_blur_fade_shader = new LastBlurFadeShader(logo_w, logo_h);
        if (m_blur_fade_shader == null) {
            return nRet;
        }
        nRet = m_blur_fade_shader.init(camera_w, camera_h);
        if (nRet < 0) {
            return nRet;
        }

        // last img
        m_last_img_list = new EffectTexList();
        if (m_last_img_list == null) {
            return nRet;
        }
        nRet = m_last_img_list.init(1, camera_w, camera_h);
        if (nRet < 0) {
            return nRet;
        }

        // base shader
        m_baseShader = new BaseShader();
        if (m_baseShader == null) {
            return nRet;
        }
        nRet = m_baseShader.init(1);
        if (nRet < 0) {
            return nRet;
        }

        m_dstShader = new DstShader();
        if (m_dstShader == null) {
            return nRet;
        }
        nRet = m_dstShader.init(1);
        if (nRet < 0) {
            return nRet;
        }

        m_gift_ctrl = new GiftCtrl();
        if (m_gift_ctrl == null) {
            return nRet;
        }
        nRet = m_gift_ctrl.init();
        return nRet;
    }

    public int begin_display_effect(SurfaceTexture surfacetex, boolean bFlip) {
        // The viewport is set to the framebuffer size so the frame drawn while it is attached
        // fills it.
        GLES20.glViewport(0, 0, m_tex_list.width(), m_tex_list.height());
        m_attach_tex = m_tex_list.attach(0);
        return 0;
    }

    public int bind() {
        // Same attach as begin_display_effect, but without changing the viewport.
        m_attach_tex = m_tex_list.attach(0);
        return 0;
    }


    public int unbind() {
        m_tex_list.detach();
        return 0;
    }

    public int set_viewport(int w, int h){
        GLES20.glViewport(0, 0, w, h);
        return 0;
    }

    /**
     * Same passes as end_display_effect, but leaves the framebuffer attachment alone.
     */
    public int post_process(SurfaceTexture surfacetex, boolean bFlip, int dsttex, int w, int h) {
        return pri_post(surfacetex, bFlip, dsttex, w, h);
    }

    public int get_frame_buffer() {
        int nFb = m_tex_list.get_frame_buffer(0);
        return nFb;
    }

    private int pri_gift_proc(SurfaceTexture surfacetex, int w, int h, int dsttex, boolean bFlip) {
        int nRet = 0;
        // When the controller has no image for the current wall time, nothing is drawn and 0 is
        // returned.
        MTImageManager.MTImageInfo minfo = m_gift_ctrl.getPropertyImage(System.currentTimeMillis());
        if (minfo != null) {
            double starty = m_gift_ctrl.getGiftImageStartY();
            int nGiftWidth = m_gift_ctrl.getGiftImageWidth();
            int nGiftHeight = m_gift_ctrl.getGiftImageHeight();
            int nViewPortY = 0;
            if (m_gift_ctrl.getGiftInverse() == 0) {
                // The viewport is full width with its height scaled to keep the gift's aspect.
                // GL's origin is at the bottom, so this puts the gift's top at starty of the
                // height from the top; for example, w=720 and a 360x200 gift give height 400, and
                // with h=1280 and starty 0.25 y is 560.
                nViewPortY = h - nGiftHeight * w / nGiftWidth - (int)(h * starty);
            } else {
                // In inverse mode the offset is measured from the bottom instead.
                nViewPortY = (int)(h * starty);
            }
            GLES20.glViewport(0, nViewPortY, w, nGiftHeight * w / nGiftWidth);
            nRet = m_dstShader.proc(surfacetex, dsttex, bFlip, 1, "", minfo);
        }
        return nRet;
    }

    private int pri_post(SurfaceTexture surfacetex, boolean bFlip, int dsttex, int w, int h){

        int nRet = -1;
        long start_time = 0, camera_time = 0;
        if (m_bDebug) {
            start_time = System.currentTimeMillis();
        }

        // The camera pass always passes false for flipping; bFlip only reaches the gift pass.
        nRet = pri_camera_proc(surfacetex, false, m_attach_tex, w, h, m_display_ratio_x, m_display_ratio_y);
        if (nRet < 0) {
            return nRet;
        }

        if (m_bDebug) {
            camera_time = System.currentTimeMillis();
        }

        nRet = pri_gift_proc(surfacetex, w, h, dsttex, bFlip);
        if (nRet < 0) {
            return nRet;
        }
        long end_time =0;
        if (m_bDebug) {
            end_time = System.currentTimeMillis();
            LogDebug.i(TAG, "20161009 display copy<720p->screen> " + (camera_time - start_time) + " gift<screen> " + (end_time - camera_time) + " total " + (end_time - start_time));
        }
        return nRet;
    }

    public int end_display_effect(SurfaceTexture surfacetex, boolean bFlip, int dsttex, int w, int h) {
        // Detaching first lets the following passes sample m_attach_tex instead of rendering into
        // it.
        m_tex_list.detach();
        return pri_post(surfacetex, bFlip, dsttex, w, h);
    }

    public int set_logo_info(int offx, int offy, Bitmap bitmap) {
        m_logo_off_x = offx;
        m_logo_off_y = offy;
        m_log_bitmap = bitmap;
        return 0;
    }

    public int set_fade_info(int offx, int offy, Bitmap bitmap) {
        m_fade_img_off_x = offx;
        m_fade_img_off_y = offy;
        m_fade_img_bitmap = bitmap;
        return 0;
    }

    /**
     * bDst picks the mirrored draw; the callers shown pass false.
     */
    private int pri_camera_proc(SurfaceTexture surface, boolean bDst, int src, int w, int h, float ratiox, float ratioy) {
        GLES20.glViewport(0, 0, w, h);
        if (bDst) {
            // flip
            return m_baseShader.proc_mirror(surface, 1, src, false, ratiox, ratioy);
        }
        return m_baseShader.proc(surface, 1, src, false, ratiox, ratioy);
    }


    public int enc_h264(SurfaceTexture surfacetex, boolean bFlip, int nFlipDstTex) {

        // With no open encoder, frames are skipped and 0 is returned.
        if (m_eff_enc == null) {
            LogDebug.i(TAG, "enc h264 encode is null, direct return");
            return 0;
        }
        int nRet = -1;
        int enc_w = m_eff_enc.enc_width();
        int enc_h = m_eff_enc.enc_height();

        // The timestamp is read before drawing and used both to submit this frame and as the base
        // for draw_last.
        long timestamp = m_eff_enc.enc_time();
        m_eff_enc.make_ctx();

        long start_time = 0;
        long camera_time = 0;
        long gift_time = 0;
        long logo_time = 0;
        if (m_bDebug) {
            start_time = System.currentTimeMillis();
        }

        // Uses the encoder ratios so the crop matches the encoder size rather than the display.
        nRet = pri_camera_proc(surfacetex, false, m_attach_tex, enc_w, enc_h, m_enc_ratio_x, m_enc_ratio_y);
        if (nRet < 0) {
            return nRet;
        }
        if (m_bDebug) {
            camera_time = System.currentTimeMillis();
        }

        nRet = pri_gift_proc(surfacetex, enc_w, enc_h, nFlipDstTex, bFlip);
        if (nRet < 0) {
            return nRet;
        }

        if (m_bDebug) {
            gift_time = System.currentTimeMillis();
        }
        // logo
        if (m_log_bitmap != null) {
            // Positions the logo from its offsets and bitmap size relative to the encoder size.
            m_dstShader.set_single_img_pos(m_logo_off_x, m_logo_off_y, m_log_bitmap.getWidth(), m_log_bitmap.getHeight(),
                    m_eff_enc.enc_width(), m_eff_enc.enc_height());
            nRet = m_dstShader.proc_single_img(surfacetex, nFlipDstTex, bFlip, 1, m_log_bitmap, null);
            if (nRet < 0) {
                return nRet;
            }
        }


        if (m_bDebug) {
            logo_time = System.currentTimeMillis();
            LogDebug.i(TAG, "20161009 encode copy<720p->360x640> " + (camera_time - start_time) + " gift<360x640> " + (gift_time - camera_time) + " logo " + (logo_time - gift_time) + " total " + (logo_time - start_time));
        }

        // save last tex
        save_last_var(timestamp, surfacetex);
        // The frame is submitted only after all passes succeed; an early negative return submits
        // nothing.
        m_eff_enc.swap_enc(timestamp);

        return nRet;
    }

    private void save_last_var(long timestamp, SurfaceTexture last_surface) {
        m_last_time = timestamp;
        m_last_texture = last_surface;
    }

    private long get_last_time() {
        return m_last_time;
    }
    private SurfaceTexture get_last_texture() {
        return m_last_texture;
    }

    /**
     * Redraws the last camera texture plus gift and logo into m_last_img_list at encoder size. The
     * flag is set only after every pass succeeds, so a failed attempt is retried on the next call.
     */
    private int pri_make_last_tex(SurfaceTexture surfacetex, int nFlipFb, boolean bFlip){

        int nRet = 0;
        if (!m_bMakeLastTex) {
            int enc_w = m_eff_enc.enc_width();
            int enc_h = m_eff_enc.enc_height();

            int nCameraTex = m_attach_tex;
            m_eff_enc.make_ctx();
            m_lastimg_tex = m_last_img_list.attach(0);
            nRet = pri_camera_proc(surfacetex, false, nCameraTex, enc_w, enc_h, m_enc_ratio_x, m_enc_ratio_y);
            if (nRet < 0) {
                return nRet;
            }
            nRet = pri_gift_proc(surfacetex, enc_w, enc_h, nFlipFb, bFlip);
            if (nRet < 0) {
                return nRet;
            }

            // logo
            if (m_log_bitmap != null) {
                m_dstShader.set_single_img_pos(m_logo_off_x, m_logo_off_y, m_log_bitmap.getWidth(), m_log_bitmap.getHeight(),
                        enc_w, enc_h);
                nRet = m_dstShader.proc_single_img(surfacetex, nFlipFb, bFlip, 1, m_log_bitmap, null);
                if (nRet < 0) {
                    return nRet;
                }
            }
            m_last_img_list.detach();
            m_bMakeLastTex = true;
        }

        return nRet;
    }

    /*
     *  0：无效，1、完成生成，3：等待感实际生成
     */
    public int draw_last(int nFlipFb, boolean bFlip) {

        // Meant to be polled once the last frame has been encoded; each call that is not waiting
        // renders one fade frame into the encoder.
        if (m_eff_enc == null) {
            LogDebug.i(TAG, "enc h264 encode draw_last is null, direct return");
            return 0;
        }

        int nRet = 0;
        // Once the fade is over, every later call only checks the encoder, returning 3 until it
        // reports end of stream and 1 after.
        if (m_is_wait_eof) {

            if (m_eff_enc.is_enc_eof()) {
                LogDebug.i(TAG, "effect encode eof!!!");
                return 1;
            }
            return 3;
        }
        SurfaceTexture surfacetex = get_last_texture();
        nRet = pri_make_last_tex(surfacetex, nFlipFb, bFlip);
        if (nRet < 0) {
            LogDebug.i(TAG, "make last tex err");
            return nRet;
        }

        m_blur_fade_shader.set_fade_img_pos(m_fade_img_off_x, m_fade_img_off_y);
        // The shader returns 1 when the fade has finished, and only then is end of stream
        // requested.
        nRet = m_blur_fade_shader.proc(surfacetex, m_lastimg_tex, nFlipFb, bFlip, 1, m_fade_img_bitmap);
        if (nRet == 1) {
            LogDebug.i(TAG, "20161008 blure fade end, wait join the encode h.264");
            m_eff_enc.set_eof();
            m_is_wait_eof = true;
            nRet = 0;
        } else {
            long timestamp = get_last_time();
            // Each tail frame is stamped 66,000,000 units after the previous one, so T becomes
            // T+66,000,000, then T+132,000,000, and so on.
            timestamp += 1000 * 1000 * 66;
            m_eff_enc.swap_enc(timestamp);
            save_last_var(timestamp, surfacetex);
        }
        return nRet;
    }

    public int close_encode() {
        if (m_eff_enc != null) {
            m_eff_enc.release();
            m_eff_enc = null;
        }
        return 0;
    }

    public int open_encode(EglCore core, video_cap_interf cap, int enc_w, int enc_h,  int gop, int nMaxBitRate, int frame_rate){

        // Any previous encoder is released first, and the tail flags are reset so the new session
        // captures its own last frame.
        if (m_eff_enc != null) {
            m_eff_enc.release();
            m_eff_enc = null;
        }

        m_bMakeLastTex = false;
        m_is_wait_eof = false;

        m_eff_enc = new EffectEncode();
        if (m_eff_enc == null) {
            return -1;
        }

        return m_eff_enc.init(core, cap, enc_w, enc_h, gop, nMaxBitRate, frame_rate);
    }

    /**
     * Each resource is released and set to null, so repeated calls are harmless; set_gift_end then
     * returns -1.
     */
    public int release() {

        if (m_baseShader != null) {
            m_baseShader.release();
            m_baseShader = null;
        }

        if (m_dstShader !=null) {
            m_dstShader.release();
            m_dstShader = null;
        }

        if (m_eff_enc != null) {
            m_eff_enc.release();
            m_eff_enc = null;
        }

        if (m_tex_list != null) {
            m_tex_list.release();
            m_tex_list = null;
        }

        if (m_last_img_list != null) {
            m_last_img_list.release();
            m_last_img_list = null;
        }

        if (m_blur_fade_shader != null) {
            m_blur_fade_shader.release();
            m_blur_fade_shader = null;
        }

        // gift 
        if (m_gift_ctrl != null) {
            m_gift_ctrl.release();
            m_gift_ctrl = null;
        }
        return 0;
    }


}
