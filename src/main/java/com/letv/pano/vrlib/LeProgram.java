/*
 * Renders a textured sphere for each stereo eye, sampling either one external-OES texture or three
 * 2D textures that hold Y, U and V planes. initGL must run first on the GL thread: it allocates
 * the rotation matrices, builds the sphere's vertex, texture-coordinate and index buffers, creates
 * four textures and links two programs that share one vertex shader. setFrameFormat chooses which
 * program and textures drawFrame uses, and getTexture returns the matching texture ids so a
 * producer can fill them. Touch yaw is stored as a rotation step that drawFrame folds into an
 * accumulated rotation on each frame of eye type 0.
 */
package com.letv.pano.vrlib;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.vr.sdk.base.Eye;
import com.letv.pano.vrlib.glutils.GLHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class LeProgram {
    public static final int TEXTURE_RGBA = 0;
    public static final int TEXTURE_YUV420 = 1;
    /**
     * Number of supported formats; setFrameFormat rejects any value at or above it.
     */
    public static final int FRAME_FORMAT_NUM = 2;

    private int mProgramIdSphereRGBA;
    private int mProgramIdSphereYUV420;

    // Texture id caching
    private int mTextureIdRGBA = -1;
    private int mTextureIdY = -1;
    private int mTextureIdU = -1;
    private int mTextureIdV = -1;

    /**
     * Model-view-projection matrix, rebuilt on every drawFrame call and uploaded to whichever
     * program is active.
     */
    private float[] mMVP;
    /**
     * Rotation about the Y axis, built from the cosine and sine of the touch yaw; it is multiplied
     * into mRotMatrix once per eye-0 frame, so a nonzero value keeps turning the view.
     */
    private float[] mRotStepMatrix;
    /**
     * Accumulated touch rotation; it starts as identity and is reset to identity by
     * resetTouchYawRadian.
     */
    private float[] mRotMatrix;
    /**
     * Scratch matrix: it first holds the new accumulated rotation, then the eye view combined with
     * that rotation.
     */
    private float[] mRotedEyeView;

    private int mPositionHandleSphereRGBA;
    private int mTexCoorHandleSphereRGBA;
    private int mVPMatrixHandleSphereRGBA;
    private int mTextureHandleSphereRGBA;

    private int mPositionHandleSphereYUV420;
    private int mTexCoorHandleSphereYUV420;
    private int mVPMatrixHandleSphereYUV420;
    private int mTextureHandleSphereY;
    private int mTextureHandleSphereU;
    private int mTextureHandleSphereV;

    private FloatBuffer mVertexBuffer;// 顶点坐标数据缓冲
    private FloatBuffer mTexCoorBuffer;// 顶点纹理数据缓冲
    private ShortBuffer indexBuffer; // 顶点索引数据缓冲
    /**
     * Index count from creatSphere; drawFrame passes it to glDrawElements.
     */
    private int iCount = 0;
    private int size;

    /**
     * The starting value 2 equals FRAME_FORMAT_NUM and matches neither format, so getTexture
     * returns three -1 entries until setFrameFormat succeeds.
     */
    private int mInputFrameFormat = 2;

    private int mTextureTarget = -1;

    public boolean initGL() {
        return doInitGL();
    }

    public int[] getTexture() {
        // Unused slots stay -1; RGBA fills only slot 0, YUV420 fills Y, U and V in that order.
        int[] texture = new int[]{-1, -1, -1};
        switch (mInputFrameFormat) {
            case TEXTURE_RGBA:
                texture[0] = mTextureIdRGBA;
                break;
            case TEXTURE_YUV420:
                texture[0] = mTextureIdY;
                texture[1] = mTextureIdU;
                texture[2] = mTextureIdV;
                break;
        }
        return texture;
    }

    public void drawFrame(final Eye eye) {
        doDrawFrame(eye);
    }

    /**
     * initGL must have run, since the matrix arrays are allocated there. Only entries 0, 2, 8 and
     * 10 change; the rest keep their identity values. Example: yaw 0.01 held for 100 eye-0 frames
     * turns the view 1 radian in total, and yaw 0 makes the step identity, which stops the
     * turning.
     */
    public void setTouchYawRadian(float yaw) {
        mRotStepMatrix[0] = (float) Math.cos(yaw);
        mRotStepMatrix[2] = (float) Math.sin(yaw);
        mRotStepMatrix[8] = -(float) Math.sin(yaw);
        mRotStepMatrix[10] = (float) Math.cos(yaw);
    }

    /**
     * Clears the step, the accumulated rotation and the scratch result, so the view returns to the
     * plain eye view.
     */
    public void resetTouchYawRadian() {
        Matrix.setIdentityM(mRotStepMatrix, 0);
        Matrix.setIdentityM(mRotMatrix, 0);
        Matrix.setIdentityM(mRotedEyeView, 0);
    }

    /**
     * Returns -1 and leaves the format unchanged for 2 or more; otherwise it stores the format and
     * returns 1.
     */
    public int setFrameFormat(final int format) {
        if (format >= FRAME_FORMAT_NUM) {
            return -1;
        }

        mInputFrameFormat = format;
        switch (mInputFrameFormat) {
            case TEXTURE_RGBA:
                mTextureTarget = 0x8D65; // GL_TEXTURE_EXTERNAL_OES
                break;
            case TEXTURE_YUV420:
                mTextureTarget = 0x0DE1; // GL_TEXTURE_2D
                break;
        }

        return 1;
    }

    /**
     * Throws on the first pending GL error, so the loop body runs at most once; the message is
     * logged before the throw.
     */
    private static void checkGLError(String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("checkGLError", label + ": glError " + error);
            throw new RuntimeException(label + ": glError " + error);
        }
    }

    /**
     * The matrices must be identity before the first drawFrame, because the eye-0 path multiplies
     * mRotMatrix by the step. It returns false if either program fails to link, which leaves the
     * later handles at 0.
     */
    private boolean doInitGL() {
        mMVP = new float[16];
        mRotStepMatrix = new float[16];
        Matrix.setIdentityM(mRotStepMatrix, 0);
        mRotMatrix = new float[16];
        Matrix.setIdentityM(mRotMatrix, 0);
        mRotedEyeView = new float[16];
        Matrix.setIdentityM(mRotedEyeView, 0);

        // split a sphere

        creatSphere(1f, 30);

        // All four textures are created whatever the format, so setFrameFormat can switch formats
        // without new GL objects.
        mTextureIdRGBA = createTxture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mTextureIdY = createTxture(GLES20.GL_TEXTURE_2D);
        mTextureIdU = createTxture(GLES20.GL_TEXTURE_2D);
        mTextureIdV = createTxture(GLES20.GL_TEXTURE_2D);

        // Do common parts of shader construction work.
        String vs = "uniform mat4 uMVPMatrix;\n"
                + "attribute vec4 aPosition;\n"
                + "attribute vec2 aTexCoor;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() { \n"
                + "gl_Position = uMVPMatrix * aPosition;\n"
                + "vTextureCoord = aTexCoor;\n"
                + "}\n";
        // Compiled once and attached to both programs; both read attributes aPosition and aTexCoor
        // and the uniform uMVPMatrix.
        int vertexShader = GLHelper.compileScript(GLES20.GL_VERTEX_SHADER, vs);

        // Create RGB texture sphere programId
        String frameFragmentShader = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() { \n"
                + "vec2 coord =  vTextureCoord;\n"
                + "gl_FragColor = texture2D(sTexture, coord); \n"
                + "}\n";
        int fragmentShader = GLHelper.compileScript(GLES20.GL_FRAGMENT_SHADER, frameFragmentShader);
        mProgramIdSphereRGBA = GLHelper.linkAttach(vertexShader, fragmentShader);
        // On failure the YUV420 program is never built.
        if (!GLHelper.checkProgram(mProgramIdSphereRGBA)) {
            Log.e("checkGLError", "Sphere RGBA GL program is wrong!");
            return false;
        }
        // Each lookup is checked right away, so a GL error is reported with the label of the call
        // that caused it.
        mPositionHandleSphereRGBA = GLES20.glGetAttribLocation(mProgramIdSphereRGBA, "aPosition");
        checkGLError("glGetAttribLocation positionHandle");
        mTexCoorHandleSphereRGBA = GLES20.glGetAttribLocation(mProgramIdSphereRGBA, "aTexCoor");
        checkGLError("glGetAttribLocation texCoorHandle");
        mVPMatrixHandleSphereRGBA = GLES20.glGetUniformLocation(mProgramIdSphereRGBA, "uMVPMatrix");
        checkGLError("glGetAttribLocation mVPMatrixHandle");
        mTextureHandleSphereRGBA = GLES20.glGetUniformLocation(mProgramIdSphereRGBA, "sTexture");
        checkGLError("glGetAttribLocation mTextureHandleSphereRGBA");

        // Create YUV420 texture sphere programId, reusing the vertex shader
        String YUV420FragmentShader = "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform sampler2D sTextureY;\n"
                + "uniform sampler2D sTextureU;\n"
                + "uniform sampler2D sTextureV;\n"
                + "void main() { \n"
                + "vec2 coord =  vTextureCoord;\n"
                + "vec4 Y = vec4((texture2D(sTextureY, coord).r - 16. / 255.) * 1.164);\n"
                + "vec4 U = vec4(texture2D(sTextureU, coord).r - 128. / 255.);\n"
                + "vec4 V = vec4(texture2D(sTextureV, coord).r - 128. / 255.);\n"
                + "Y += V * vec4(1.596, -0.813, 0, 0);\n"
                + "Y += U * vec4(0, -0.392, 2.017, 0);\n"
                + "gl_FragColor = vec4(Y.rgb, 1.0);\n"
                + "}\n";
        // The shader uses BT.601 limited-range conversion. Example: Y=16/255 with U=V=128/255
        // gives (0,0,0), black; Y=235/255 gives (219/255)*1.164, about 1.0 per channel, white.
        fragmentShader = GLHelper.compileScript(GLES20.GL_FRAGMENT_SHADER, YUV420FragmentShader);
        mProgramIdSphereYUV420 = GLHelper.linkAttach(vertexShader, fragmentShader);
        if (!GLHelper.checkProgram(mProgramIdSphereYUV420)) {
            Log.e("checkGLError", "Sphere YUV420 GL program is wrong!");
            return false;
        }
        mPositionHandleSphereYUV420 = GLES20.glGetAttribLocation(
                mProgramIdSphereYUV420, "aPosition");
        checkGLError("glGetAttribLocation positionHandle");
        mTexCoorHandleSphereYUV420 = GLES20.glGetAttribLocation(
                mProgramIdSphereYUV420, "aTexCoor");
        checkGLError("glGetAttribLocation texCoorHandle");
        mVPMatrixHandleSphereYUV420 = GLES20.glGetUniformLocation(
                mProgramIdSphereYUV420, "uMVPMatrix");
        checkGLError("glGetAttribLocation mVPMatrixHandle");
        mTextureHandleSphereY = GLES20.glGetUniformLocation(
                mProgramIdSphereYUV420, "sTextureY");
        checkGLError("glGetAttribLocation mTextureHandleSphereY");
        mTextureHandleSphereU = GLES20.glGetUniformLocation(
                mProgramIdSphereYUV420, "sTextureU");
        checkGLError("glGetAttribLocation mTextureHandleSphereU");
        mTextureHandleSphereV = GLES20.glGetUniformLocation(
                mProgramIdSphereYUV420, "sTextureV");
        checkGLError("glGetAttribLocation mTextureHandleSphereV");

        return true;
    }

    private void doDrawFrame(final Eye eye) {
        // Near 0.00001 and far 1.5 keep the radius-1 sphere, whose vertices lie 1 unit from its
        // center, inside the depth range.
        float[] perspective = eye.getPerspective(0.00001f, 1.5f);

        // The touch rotation step is accumulated only for eye type 0
        if (eye.getType() == 0) {
            // New accumulated rotation = step × previous rotation; it is copied back so the next
            // eye-0 frame builds on it.
            Matrix.multiplyMM(mRotedEyeView, 0, mRotStepMatrix, 0, mRotMatrix, 0);
            System.arraycopy(mRotedEyeView, 0, mRotMatrix, 0, 16);
            // The eye view is applied after the accumulated rotation, and the projection is
            // applied last.
            Matrix.multiplyMM(mRotedEyeView, 0, eye.getEyeView(), 0, mRotMatrix, 0);
            Matrix.multiplyMM(mMVP, 0, perspective, 0, mRotedEyeView, 0);

            checkGLError("eye.getType() == 0");
        } else {
            // Other eye types use the eye view alone, with no touch rotation.
            Matrix.multiplyMM(mMVP, 0, perspective, 0, eye.getEyeView(), 0);

            checkGLError("eye.getType() != 0");
        }

        switch (mInputFrameFormat) {
            case TEXTURE_RGBA:
                /* Draw a sphere */

                GLES20.glUseProgram(mProgramIdSphereRGBA);
                checkGLError("glUseProgram");
                // draw a sphere
                GLES20.glUniformMatrix4fv(mVPMatrixHandleSphereRGBA, 1, false, mMVP, 0);
                checkGLError("mVPMatrixHandle");
                checkGLError("glUniform1i");

                // Client-side arrays: 3 floats (12 bytes) per position and 2 floats (8 bytes) per
                // texture coordinate. GL reads from each buffer's current position, which
                // creatSphere leaves at 0.
                GLES20.glVertexAttribPointer(mPositionHandleSphereRGBA, 3, GLES20.GL_FLOAT, false, 3 * 4,
                        mVertexBuffer);
                GLES20.glVertexAttribPointer(mTexCoorHandleSphereRGBA, 2, GLES20.GL_FLOAT, false, 2 * 4,
                        mTexCoorBuffer);
                checkGLError("glVertexAttribPointer");

                GLES20.glEnableVertexAttribArray(mPositionHandleSphereRGBA);
                checkGLError("positionHandle");
                GLES20.glEnableVertexAttribArray(mTexCoorHandleSphereRGBA);
                checkGLError("texCoorHandle");
                // sTexture is never set by glUniform1i, so it keeps its default of 0, which
                // matches texture unit 0 here.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                checkGLError("glActiveTexture");
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureIdRGBA);
                checkGLError("glBindTexture");

                break;

            case TEXTURE_YUV420:
                /* Draw a sphere */

                GLES20.glUseProgram(mProgramIdSphereYUV420);
                checkGLError("glUseProgram");
                // draw a sphere
                GLES20.glUniformMatrix4fv(mVPMatrixHandleSphereYUV420, 1, false, mMVP, 0);
                checkGLError("mVPMatrixHandle");
                // The sampler units 2, 3 and 4 set here must match the glActiveTexture units that
                // the Y, U and V textures are bound to below.
                GLES20.glUniform1i(mTextureHandleSphereY, 2);
                checkGLError("glUniform1i");
                GLES20.glUniform1i(mTextureHandleSphereU, 3);
                checkGLError("glUniform1i");
                GLES20.glUniform1i(mTextureHandleSphereV, 4);
                checkGLError("glUniform1i");

                GLES20.glVertexAttribPointer(mPositionHandleSphereYUV420, 3, GLES20.GL_FLOAT, false, 3 * 4,
                        mVertexBuffer);
                GLES20.glVertexAttribPointer(mTexCoorHandleSphereYUV420, 2, GLES20.GL_FLOAT, false, 2 * 4,
                        mTexCoorBuffer);
                checkGLError("glVertexAttribPointer");

                GLES20.glEnableVertexAttribArray(mPositionHandleSphereYUV420);
                checkGLError("positionHandle");
                GLES20.glEnableVertexAttribArray(mTexCoorHandleSphereYUV420);
                checkGLError("texCoorHandle");
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                checkGLError("glActiveTexture");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdY);
                checkGLError("glBindTexture");
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                checkGLError("glActiveTexture");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdU);
                checkGLError("glBindTexture");
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                checkGLError("glActiveTexture");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdV);
                checkGLError("glBindTexture");

                break;
        }

        // Draw Sphere
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, iCount, GLES20.GL_UNSIGNED_SHORT,
                indexBuffer);
        // The glDrawElements call above draws iCount unsigned-short indices as triangles. For N=30
        // that is 10800 indices, or 3600 triangles.
        checkGLError("glDrawElements");

        Log.i("LeProgram", "drawFrame on java - " + eye.getType());
    }

    /**
     * Leaves the new texture bound to target. Clamp-to-edge wrapping is required for external-OES
     * textures and lets 2D textures of any size sample in OpenGL ES 2.0.
     */
    private int createTxture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textures[0];
    }

    /**
     * Builds a latitude-longitude grid of N+1 rows and 2N+1 columns. The seam column is duplicated
     * so texture u runs from 0 to 1 without wrapping, and v runs from 0 at the north pole to 1 at
     * the south pole.
     */
    private void creatSphere(float R, int N) {
        // 顶点坐标数据的初始化================begin============================
        int columns = 2 * N + 1; // vertices per row
        // For N=30: 61 columns × 31 rows = 1891 vertices, so the largest index, 1890, fits in a
        // short.
        int vCount = columns * (N + 1);// 顶点个数
        // N rows × 2N columns of quads, each quad drawn as 2 triangles with 6 indices: 30×60×6 =
        // 10800.
        iCount = 2 * N * N * 6;
        float vertices[] = new float[vCount * 3];
        float textureCoor[] = new float[vCount * 2];
        short indexs[] = new short[iCount];
        int vi = 0;// vertices的计数
        int pi = 0;// indexs的计数

        // N rows from the north pole to the south pole, 2*N columns around the sphere
        for (float row = 0; row <= N; row++) {
            float fv = row / N;
            // Row 0 is latitude +π/2 (y=R), and row N is -π/2 (y=-R).
            double latitude = Math.PI / 2 - fv * Math.PI;
            double y = R * Math.sin(latitude);
            for (float col = 0; col <= 2 * N; col++) {
                float fu = col / (2 * N);
                // Longitude runs from -π at u=0 to +π at u=1. At u=0.5 the longitude is 0, so x=0
                // and z=-R·cos(latitude): the texture centre lies on the -Z axis, and both seam
                // columns lie on +Z.
                double longitude = fu * Math.PI * 2 - Math.PI;
                vertices[vi * 3] = (float) (Math.cos(latitude) * R * Math.sin(longitude));
                vertices[vi * 3 + 1] = (float) y;
                vertices[vi * 3 + 2] = (float) (-R * Math.cos(latitude) * Math.cos(longitude));
                textureCoor[vi * 2] = fu;
                textureCoor[vi * 2 + 1] = fv;
                vi++;
                // 非最后一行且非最后一列时，添加两个三角形的索引
                if (row != N && col != 2 * N) {
                    // Example: at row 0, col 0 with 61 columns, topLeft=0 and bottomLeft=61,
                    // giving triangles (0,1,61) and (1,61,62).
                    float topLeft = row * columns + col;
                    float bottomLeft = (row + 1) * columns + col;
                    indexs[pi++] = (short) topLeft;
                    indexs[pi++] = (short) (topLeft + 1);
                    indexs[pi++] = (short) bottomLeft;
                    indexs[pi++] = (short) (topLeft + 1);
                    indexs[pi++] = (short) bottomLeft;
                    indexs[pi++] = (short) (bottomLeft + 1);
                }
            }
        }
        //数组转Buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GLES20 client arrays need direct buffers in native byte order.
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertices);
        // put advances the position to the end, so it is rewound to 0 for GL to read from the
        // first element.
        mVertexBuffer.position(0);

        ByteBuffer cbb = ByteBuffer.allocateDirect(textureCoor.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = cbb.asFloatBuffer();
        mTexCoorBuffer.put(textureCoor);
        mTexCoorBuffer.position(0);

        ByteBuffer ibb = ByteBuffer.allocateDirect(indexs.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indexs);
        indexBuffer.position(0);

    }
}
