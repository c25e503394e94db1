/*
 * Draws face-anchored sticker images over an OpenGL ES view. setFaceUID loads a sticker folder
 * into an image manager and marks the object initialised. On each frame, drawEffect derives
 * position, scale and angle from the face landmark points, lets the listener adjust each
 * placement, uploads each sticker image into a temporary texture and draws it as a sprite under an
 * orthographic projection. The run state, GL program, sprite and use flags are guarded by the
 * object's monitor, and memeberClear resets all of them. A listener and a successful setFaceUID
 * are both needed before drawEffect draws anything, and the GL calls need a current GL context on
 * the calling thread.
 */
package com.welsatix.effect;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.welsatix.image.MTFaceUInfoManager;
import com.welsatix.image.MTImageManager;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;
import com.welsatix.utils.MTUtils;

import java.util.List;

/**
 * 绘制人脸贴纸效果
 */
@SuppressWarnings("unused")
public class MTDrawVideoEffect {
    private static final String TAG = "MTDrawVideoEffect";

    /**
     * Callback used by drawEffect: onTransformPonits can replace the computed sprite position, and
     * isDrawVEffectEnd is asked only when the last frame index is reached.
     */
    public interface DrawVEffectListener {
        /**
         * 效果错误
         */
        void onDrawVEffectError(int nExt, String szMsg);

        /**
         * 判断是否所有效果已经绘制完成
         */
        boolean isDrawVEffectEnd();

        /**
         * 获取效果绘制坐标
         */
        float[] onTransformPonits(float xX, float yY, float w, float h, float cX, float cY, float angle, float scaleRatio, float scaleW);
    }

    /**
     * Becomes RUN_INIT only after setFaceUID succeeds; while it is RUN_NONE both draw methods
     * return -21.
     */
    private MTRunState m_RunState = MTRunState.RUN_NONE;
    private String m_FaceUFolder = null;
    private MTImageManager m_ImageManager = null;
    /**
     * Incremented once per drawEffect call that gets past the image-list check.
     */
    private int m_FaceUIndex = 0;

    /**
     * The program, drawable and sprite are created lazily by the draw methods and dropped by
     * memeberClear, so the next draw rebuilds them.
     */
    private Texture2dProgram m_TextureProgram = null;
    private Drawable2d m_RectDrawable = null;
    private Sprite2d m_Rect = null;

    private boolean m_IsUseEffect = true;   //means gif
    private boolean m_IsUseMask = true;     //means mask

    /*
    * 效果绘制过程的监听器
    * */
    private DrawVEffectListener m_VEffectListener = null;
    /**
     * Overwritten with a fresh orthographic matrix before every sprite draw.
     */
    private float[] m_DisplayProjectionMatrix = new float[16];

    public MTDrawVideoEffect() {
    }

    /**
     * 设置faceU路径
     */
    public int setFaceUID(String szFolder) {
        int nExt;

        // Clears first, so switching folders drops the previous images and GL program; on a
        // non-zero init result the run state stays RUN_NONE and that code is returned.
        synchronized (this) {
            nExt = memeberClear();
            if (0 == nExt) {
                if (m_ImageManager == null) {
                    m_ImageManager = new MTImageManager();
                }

                m_FaceUFolder = szFolder;
                nExt = m_ImageManager.initWithFaceUGiftInfo(m_FaceUFolder);
                if (0 == nExt) {
                    m_RunState = MTRunState.RUN_INIT;
                }
            }
        }

        return nExt;
    }

    /**
     * 特殊处理：QH: 调整人脸点数组
     *
     * @param pfFacePoints 人脸检测到的点和即时贴码的点数组:QH检测点和码点不一致
     */
    private int updateQHFacePoints(PointF[] pfFacePoints) {
        // Works in place: each step overwrites one point with the mean of two points, for example
        // x values 100 and 120 give 110. The indices written here (39, 57, 69) are the ones
        // drawEffect reads as eyes and anchor in this mode.
        int nIndex = 39;
        int nIndex2 = 45;

        pfFacePoints[nIndex].x = (pfFacePoints[nIndex].x + pfFacePoints[nIndex2].x) / 2;
        pfFacePoints[nIndex].y = (pfFacePoints[nIndex].y + pfFacePoints[nIndex2].y) / 2;

        //额头中点
        nIndex = 57;
        nIndex2 = 51;
        pfFacePoints[nIndex].x = (pfFacePoints[nIndex].x + pfFacePoints[nIndex2].x) / 2;
        pfFacePoints[nIndex].y = (pfFacePoints[nIndex].y + pfFacePoints[nIndex2].y) / 2;

        //嘴巴中点
        nIndex = 69;
        nIndex2 = 66;
        int nIndex3 = 71;
        pfFacePoints[nIndex].x = (pfFacePoints[nIndex2].x + pfFacePoints[nIndex3].x) / 2;
        pfFacePoints[nIndex].y = (pfFacePoints[nIndex2].y + pfFacePoints[nIndex3].y) / 2;

        return 0;
    }

    /**
     * Reflects x across the image width, so x=30 in a 720-wide image becomes 690; y values are
     * left unchanged.
     */
    private int Mirror(PointF[] pfFacePoints, int nWidth, int nHeight) {
        for (int nIndex = 0; nIndex < pfFacePoints.length; nIndex++) {
            pfFacePoints[nIndex].x = nWidth - pfFacePoints[nIndex].x;
        }

        return 0;
    }

    /**
     * Deep copy, so the later adjustment and mirroring leave the caller's points untouched; an
     * empty array gives null, which drawEffect turns into -16.
     */
    private PointF[] dupFacePoints(PointF[] pfFacePoints) {
        if (pfFacePoints.length <= 0) {
            return null;
        }

        PointF[] newPoints = new PointF[pfFacePoints.length];
        for (int nIndex = 0; nIndex < pfFacePoints.length; nIndex++) {
            newPoints[nIndex] = new PointF();

            newPoints[nIndex].x = pfFacePoints[nIndex].x;
            newPoints[nIndex].y = pfFacePoints[nIndex].y;
        }

        return newPoints;
    }

    /**
     * Gif效果数据绘制
     *
     * @param isFlip      是否需要镜像
     */
    public int drawEffect(PointF[] oFacePoints,
                          int nWidth,
                          int nHeight,
                          int nViewWidth,
                          int nViewHeight,
                          boolean isFlip,
                          boolean isUseQHFacePoints,
                          int nFaceUIndex) {
        synchronized (this) {
            // A cleared object, or one whose effect flag was turned off (also after the last frame
            // completes), returns -21 before touching GL.
            if ((MTRunState.RUN_NONE == m_RunState)
                    || (!m_IsUseEffect)) {
                return -21;
            }

            MTFaceUInfoManager oFaceUManager = m_ImageManager.getFaceUInfoManager();
            // The listener is required because it positions sprites and signals the end; a missing
            // one, a missing info manager or zero textures all give -17.
            if ((null == oFaceUManager)
                    || (oFaceUManager.getTextureNum() <= 0)
                    || (null == m_VEffectListener)) {
                return -17;
            }

            MTLog.i(TAG, "drawEffect: faceUIndex:" + nFaceUIndex);

            if (null == m_TextureProgram) {
                m_TextureProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
            }
            if (null == m_Rect) {
                if (m_RectDrawable == null) {
                    m_RectDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
                }

                m_Rect = new Sprite2d(m_RectDrawable);
            }
            // Factors from image pixels to view pixels, for example a 720-wide image in a
            // 1080-wide view gives 1.5.
            float fWInOut = nViewWidth * 1.0f / nWidth;
            float fHInOut = nViewHeight * 1.0f / nHeight;

            // Without isFlip the caller's array is used directly, so the adjustment below writes
            // into it.
            PointF[] oFacePointsTemp = oFacePoints;
            if (isFlip) {
                oFacePointsTemp = dupFacePoints(oFacePoints);
                if (oFacePointsTemp == null) {
                    return -16;
                }
            }
            if (isUseQHFacePoints) {
                updateQHFacePoints(oFacePointsTemp);
            }

            // 人脸两眼的中点index
            int nIndexLeftEye = 77;
            int nIndexRightEye = 74;
            //额头达摩索引
            int nIndexCenter = 46;
            int nIndexMouse = 87;
            if (isUseQHFacePoints) {
                nIndexLeftEye = 39;
                nIndexRightEye = 57;
                nIndexCenter = 69;
                nIndexMouse = 78;
            }

            //镜像人脸点
            if (isFlip) {
                // Mirroring runs after the index adjustment and only ever on the copy.
                Mirror(oFacePointsTemp, nWidth, nHeight);
            }

            //两眼距离 视为贴纸缩放大小的100百分比
            float fDis = (float) Math.sqrt((oFacePointsTemp[nIndexRightEye].x - oFacePointsTemp[nIndexLeftEye].x) * (oFacePointsTemp[nIndexRightEye].x - oFacePointsTemp[nIndexLeftEye].x) + (oFacePointsTemp[nIndexRightEye].y - oFacePointsTemp[nIndexLeftEye].y) * (oFacePointsTemp[nIndexRightEye].y - oFacePointsTemp[nIndexLeftEye].y));

            // The eye distance above sets the 100% sticker scale. The angle is the negated slope
            // angle between the eyes, in degrees: eyes at (200,220) and (100,200) give
            // atan(20/100)=11.31, so -11.31.
            float fAngle = (float) (-Math.atan((oFacePointsTemp[nIndexLeftEye].y - oFacePointsTemp[nIndexRightEye].y) / (oFacePointsTemp[nIndexLeftEye].x - oFacePointsTemp[nIndexRightEye].x)) * 180 / Math.PI);
            List<String> sPTextureImageList = oFaceUManager.getPropertyImageUrlList(nFaceUIndex);
            // A null image list returns -18 before blending is enabled or any texture is
            // allocated.
            if (null == sPTextureImageList) {
                return -18;
            }

            m_FaceUIndex++;
            // Alpha blending lets transparent sticker pixels show the frame beneath; every exit
            // after this point disables it again.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            int nTextureCount = oFaceUManager.getTextureNum();
            int textureid[] = new int[nTextureCount];
            // One new texture name per sticker layer on every call, deleted before returning.
            GLES20.glGenTextures(nTextureCount, textureid, 0);

            for (int nTIndex = 0; nTIndex < nTextureCount; nTIndex++) {
                int nMidType = oFaceUManager.getTextureMidType(nTIndex);

                float fLoc_x = oFaceUManager.getTextureX(nTIndex);
                float fLoc_y = oFaceUManager.getTextureY(nTIndex);
                float fLoc_w = oFaceUManager.getTextureW(nTIndex);
                float fLoc_h = oFaceUManager.getTextureH(nTIndex);
                float fx, fy;
                // The anchor type picks the reference point. View y is flipped because the face
                // points grow downward while the projection below puts y=0 at the bottom.
                switch (nMidType) {
                    case 0:         //双眼
                        fx = (oFacePointsTemp[nIndexRightEye].x + oFacePointsTemp[nIndexLeftEye].x) / 2 * fWInOut;
                        fy = nViewHeight - (oFacePointsTemp[nIndexRightEye].y + oFacePointsTemp[nIndexLeftEye].y) / 2 * fHInOut;

                        break;
                    case 1:         //额头达摩位置
                        fx = oFacePointsTemp[nIndexCenter].x * fWInOut;
                        fy = nViewHeight - oFacePointsTemp[nIndexCenter].y * fHInOut;
                        break;
                    case 2:         //自定义xy
                        float fMidX = oFaceUManager.getTextureMidX(nTIndex);
                        float fMidY = oFaceUManager.getTextureMidY(nTIndex);

                        // Custom anchors are kept in sticker units here and multiplied by the
                        // scale further down.
                        fx = (fLoc_w - fMidX) / 2;
                        fy = (fLoc_h - fMidY) / 2;
                        break;
                    case 3:         //口罩点
                        fx = oFacePointsTemp[nIndexMouse].x * fWInOut;
                        fy = nViewHeight - oFacePointsTemp[nIndexMouse].y * fHInOut;
                        break;
                    default:
                        // An unknown anchor type restores the GL state before returning -22, and
                        // the remaining layers are not drawn.
                        GLES20.glDeleteTextures(nTextureCount, textureid, 0);
                        GLES20.glDisable(GLES20.GL_BLEND);
                        return -22;
                }

                //tex meta scale Type: 0: 两眼距离缩放, 1: 设置提供的缩放参数
                int nSaleType = oFaceUManager.getTextureScaleType(nTIndex);
                float fScale;
                // Type 1 uses the stored ratio as it is; otherwise the ratio is divided into the
                // eye distance, for example 101.98/50 gives about 2.04.
                if (1 == nSaleType) {
                    fScale = oFaceUManager.getTextureScaleRation(nTIndex);
                } else {
                    fScale = fDis / oFaceUManager.getTextureScaleRation(nTIndex);
                }

                if (2 == nMidType) {
                    // Example: w=100, midX=40 and fScale=1.5 give (60/2)*1.5*2 = 90.
                    fx = fx * fScale * 2;
                    fy = fy * fScale * 2;
                }

                float xX = fx;
                float yY = fy;
                float cX = fLoc_x;
                // Replacing exact zeros means the listener never receives a zero anchor
                // coordinate.
                if (0.0f == cX) {
                    cX = 0.0000001f;
                }
                float cY = fLoc_y;
                if (0.0f == cY) {
                    cY = 0.0000001f;
                }

                // Custom anchors skip the listener; for the others a null result keeps the
                // computed position.
                if (2 != nMidType) {
                    if (null != m_VEffectListener) {
                        float[] fPs = m_VEffectListener.onTransformPonits(xX, yY, fLoc_w, fLoc_h, cX, cY, fAngle, fScale, fWInOut);
                        if (null != fPs) {
                            xX = fPs[0];
                            yY = fPs[1];
                        }
                    }
                }

                //自动旋转 <0: Off; 1: On>
                float fTAngle = fAngle;
                int nTRotateAngleOn = oFaceUManager.getTextureRadiusType(nTIndex);  //自定义角度: 0: Off; 1: On;
                // When the custom-angle flag is 1 it overrides the eye-line angle for this layer.
                if (1 == nTRotateAngleOn) {
                    fTAngle = oFaceUManager.getTextureRadius(nTIndex);
                }

                // A failure in one layer is printed and the loop moves on to the next; the
                // textures are still deleted at the end.
                try {
                    String szTImageName = sPTextureImageList.get(nTIndex);
                    if (MTUtils.isValidString(szTImageName)) {
                        MTImageManager.MTImageInfo oImageInfo = m_ImageManager.getImageFromLocal(szTImageName);
                        // If the image name is invalid or the image cannot be loaded, this layer
                        // is skipped without drawing.
                        if (null != oImageInfo) {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid[nTIndex]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); //放大
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST); //缩小
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

                            // Alignment 1 lets rows of any width be read from the buffer without
                            // padding.
                            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, oImageInfo.mWidth, oImageInfo.mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, oImageInfo.mByteBuffer);

                            // Size follows the same split as fScale: type 1 doubles the stored
                            // size, and the other type is scaled into view pixels per axis.
                            if (1 == nSaleType) {
                                m_Rect.setScale((fLoc_w * fScale * 2), (fLoc_h * fScale * 2));
                            } else {
                                m_Rect.setScale((fLoc_w * fScale * fWInOut), (fLoc_h * fScale * fHInOut));
                            }
                            m_Rect.setPosition(xX, yY);
                            m_Rect.setTexture(textureid[nTIndex]);
                            m_Rect.setRotation(fTAngle);

                            //Orthographically project model view matrix.
                            Matrix.orthoM(m_DisplayProjectionMatrix, 0, 0.0f, nViewWidth, 0.0f, nViewHeight, -1.0f, 1.0f);
                            // Discards any pending error flag; the result is not checked.
                            GLES20.glGetError();
                            m_Rect.draw(m_TextureProgram, m_DisplayProjectionMatrix);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Once the last frame index is drawn and the listener reports the end, the effect flag
            // goes false, so later calls return -21 until the flag is turned back on.
            if ((null != m_VEffectListener) && (((nFaceUIndex + 1) == oFaceUManager.getTextureMaxFrameCount()) && (m_VEffectListener.isDrawVEffectEnd()))) {
                m_IsUseEffect = false;
            }

            GLES20.glDeleteTextures(nTextureCount, textureid, 0);

            GLES20.glDisable(GLES20.GL_BLEND);

            return 0;
        }
    }

    /**
     * 口罩遮罩效果数据绘制
     */
    public int drawEffectMask(PointF[] oFacePoints,
                              int nWidth,
                              int nHeight,
                              int nViewWidth,
                              int nViewHeight,
                              boolean isFlip,
                              boolean isUseQHFacePoints,
                              int nFaceUIndex) {
        // Runs the same state check and lazy creation of the program and sprite as drawEffect, but
        // with the mask flag, then returns 0.
        synchronized (this) {
            if ((MTRunState.RUN_NONE == m_RunState)
                    || (!m_IsUseMask)) {
                return -21;
            }

            MTLog.i(TAG, "drawEffectMask: faceUIndex:" + nFaceUIndex);

            if (null == m_TextureProgram) {
                m_TextureProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
            }
            if (null == m_Rect) {
                if (m_RectDrawable == null) {
                    m_RectDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
                }

                m_Rect = new Sprite2d(m_RectDrawable);
            }
        }

        return 0;
    }

    public void setUseEff(boolean bUse) {
        // The flag is written before the lock is taken.
        m_IsUseEffect = bUse;

        synchronized (this) {
            // memeberClear resets both flags to true and the run state to RUN_NONE, so the next
            // line restores false. The loaded sticker is dropped and setFaceUID must run again.
            if (!m_IsUseEffect) {
                memeberClear();
                m_IsUseEffect = false;
            }
        }
    }

    public boolean getUseEff() {
        return m_IsUseEffect;
    }

    public void setUseMask(boolean bUse) {
        m_IsUseMask = bUse;

        synchronized (this) {
            // As with setUseEff, this also resets the effect flag to true and requires a new
            // setFaceUID.
            if (!m_IsUseMask) {
                memeberClear();
                m_IsUseMask = false;
            }
        }
    }

    public boolean getUseMask() {
        return m_IsUseMask;
    }

    /**
     * Callers hold the monitor. The image manager object and the listener are kept, only their
     * contents are reset; it always returns 0.
     */
    private int memeberClear() {
        m_FaceUFolder = null;
        if (null != m_ImageManager) {
            m_ImageManager.clear();
        }
        m_RectDrawable = null;
        m_Rect = null;
        if (null != m_TextureProgram) {
            m_TextureProgram.release();
            m_TextureProgram = null;
        }

        m_RunState = MTRunState.RUN_NONE;
        m_IsUseEffect = true;
        m_IsUseMask = true;

        return 0;
    }

    /**
     * 清理数据
     */
    public int clear() {
        synchronized (this) {
            return memeberClear();
        }
    }

    public void release() {
        // After clearing, the image manager is released and dropped, so a later setFaceUID creates
        // a new one.
        clear();

        m_DisplayProjectionMatrix = null;
        if (null != m_ImageManager) {
            m_ImageManager.release();
            m_ImageManager = null;
        }
    }

    /**
     * Not synchronized; it always returns 0.
     */
    public int setDrawVEffectLitener(DrawVEffectListener oVEffectListener) {
        m_VEffectListener = oVEffectListener;
        return 0;
    }
}
