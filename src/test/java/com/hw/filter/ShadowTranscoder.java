// Stand-in for the native transcoder behind DecodeFormal.GetTrasInputInfo and EncodeFormal.SetTrasInputInfo (a JNI library): feeds what a test gives it, keeps what it is sent.
package com.hw.filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/** Samples go out 40 ms apart from pts 0; an empty queue is the end of the stream. */
@Implements(DecodeFormal.class)
public class ShadowTranscoder {
    static byte[] sps;
    static byte[] pps;
    static final Deque<byte[]> samples = new ArrayDeque<>();
    private long nextPts = 0;

    @RealObject
    private DecodeFormal real;

    @Implementation
    protected int GetTrasInputInfo(int type, ByteBuffer buffer) {
        if (type == 2 || type == 4) {
            buffer.duplicate().put(type == 2 ? sps : pps);
            return 0;
        }
        byte[] sample = samples.poll();
        if (sample == null) {
            return 1;
        }
        buffer.duplicate().put(sample);
        real.tras_set_mdat(sample.length, nextPts);
        nextPts += 40;
        return 0;
    }

    /** The encoder's side: each packet as flags@pts[bytes]. */
    @Implements(EncodeFormal.class)
    public static class Sink {
        static final List<String> packets = new ArrayList<>();

        @Implementation
        protected int SetTrasInputInfo(int flags, ByteBuffer buf, int length, long pts, long time) {
            byte[] data = new byte[length];
            buf.duplicate().get(data);
            packets.add(flags + "@" + pts + Arrays.toString(data));
            return 0;
        }
    }
}
