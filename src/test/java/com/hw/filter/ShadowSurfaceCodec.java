// Stand-in for the device's encoder input surface: Robolectric's MediaCodec gives none; the test draws frames by queueing them.
package com.hw.filter;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowSurfaceCodec extends ShadowMediaCodec {
    static MediaCodec lastEncoder;

    @RealObject
    private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
        lastEncoder = codec;
        return new Surface(new SurfaceTexture(0));
    }

    /** What the GPU does on a device: one frame drawn into the encoder's surface. */
    static void draw(byte[] frame, long ptsUs, int flags) {
        int index = lastEncoder.dequeueInputBuffer(0);
        lastEncoder.getInputBuffer(index).put(frame);
        lastEncoder.queueInputBuffer(index, 0, frame.length, ptsUs, flags);
    }
}
