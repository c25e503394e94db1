/*
 * Tests the hardware codec wrappers from CreateFactory against Robolectric's MediaCodec.
 * passThrough() stands in for the device codec, and ShadowSurfaceCodec gives the encoder an input
 * surface that the test draws into. The decoder test reads the Annex-B file named by media.file
 * and checks each decode call's return code and a pts. The encoder tests draw frames with pts and
 * flags and check which packets reach the listener or, when there is none, Transcoder.packets.
 */
package com.hw.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;

import com.nativecore.core.Transcoder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceCodec.class)
public class HwCodecTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each begins with a four-byte start code; together they make the 6 + 5 = 11 bytes of
     * extradata.
     */
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42};
    private static final byte[] PPS = {0, 0, 0, 1, 0x68};

    /** A codec that hands each input buffer on as it is, and reports the given SPS/PPS. */
    private static CodecConfig passThrough() {
        // Input and output buffers of 1024 bytes, enough for every sample here.
        return new CodecConfig(1024, 1024, new CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                // The whole input is copied into the output, so a frame leaves the codec byte for
                // byte as it went in.
                out.put(in);
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
                // Set on configure so that the output format carries the SPS and PPS the tests
                // expect as extradata.
                format.setByteBuffer("csd-0", ByteBuffer.wrap(SPS));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(PPS));
            }
        });
    }

    @Test
    public void decodesTheFileFramesToFramesThenStaysAtEndOfStream() throws Exception {
        ShadowMediaCodec.addDecoder("video/avc", passThrough());
        // SPS, PPS, an IDR frame of two slices, a frame with an SEI before its slice, one more frame
        File file = folder.newFile("in.h264");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, 0, 0, 1, 0x65, (byte) 0x88, 0, 0, 1, 0x65, 0x22,
                0, 0, 1, 0x06, 5, 0, 0, 1, 0x41, (byte) 0x9a, 0, 0, 1, 0x41, (byte) 0x9b});
        // The decoder takes its input file from this property, which is cleared at the end of the
        // test.
        System.setProperty("media.file", file.getPath());

        BaseDecoder decoder = CreateFactory.get_decode(0, 0);
        // every second frame is dropped
        decoder.tras_dec_info(0, 320, 240, SPS.length + PPS.length, SPS.length, PPS.length, 2);
        assertEquals(0, decoder.create(null));
        // As in MediaExample, 6 is a decoded frame and 1 the end of the stream; the calls give 3,
        // 6, 3 and then 1 twice, so decoding stays at the end.
        assertEquals(3, decoder.decode());
        assertEquals(6, decoder.decode());
        // pts is in microseconds, since MediaExample divides it by 1000 for ms: 40000 is 40 ms.
        assertEquals(40000, decoder.get_pts());
        assertEquals(3, decoder.decode());
        assertEquals(1, decoder.decode());
        assertEquals(1, decoder.decode());
        decoder.release();

        // only H.264 (mime 0) is known
        decoder.tras_dec_info(1, 320, 240, 0, 0, 0, 1);
        // Mime 1 is unknown, so create returns -1.
        assertEquals(-1, decoder.create(null));
        System.clearProperty("media.file");
    }

    @Test
    public void encodesFromTheFirstKeyFrameAfterStartRecordWithExtradataFirst() {
        ShadowMediaCodec.addEncoder("video/avc", passThrough());
        List<String> packets = new ArrayList<>();
        BaseEncoder encoder = CreateFactory.get_encode(0, 0);
        // Each packet is read through a duplicate so the buffer's own position is left as it was,
        // and it is recorded as flags@pts with its bytes.
        encoder.set_listen((buffer, size, pts, dts, flags) -> {
            byte[] data = new byte[size];
            buffer.duplicate().get(data);
            packets.add(flags + "@" + pts + Arrays.toString(data));
        });
        encoder.tras_enc_param(320, 240, 500000, 25, 1);
        assertEquals(0, encoder.init());
        assertNotNull(encoder.getInputSurface());

        // Drawn before start_record, and its byte 7 appears in no packet.
        ShadowSurfaceCodec.draw(new byte[]{7}, 0, 0);
        assertEquals(3, encoder.encode());
        encoder.start_record();
        // Drawn after start_record but before any key frame, and its byte 8 appears in no packet
        // either.
        ShadowSurfaceCodec.draw(new byte[]{8}, 40000, 0);
        ShadowSurfaceCodec.draw(new byte[]{9, 9}, 80000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        ShadowSurfaceCodec.draw(new byte[]{10}, 120000, 0);
        assertEquals(3, encoder.encode());

        // Packet pts come divided by 1000, so 80000 becomes 80 and 120000 becomes 120. The first
        // packet is the 11 extradata bytes alone, and the key frame carries them again ahead of
        // its 9, 9.
        assertEquals(Arrays.asList(
                "1@0[0, 0, 0, 1, 103, 66, 0, 0, 0, 1, 104]",
                "24@80[0, 0, 0, 1, 103, 66, 0, 0, 0, 1, 104, 9, 9]",
                "8@120[10]"), packets);
        byte[] extra = new byte[SPS.length + PPS.length];
        // The encoder also keeps the extradata, SPS then PPS, for get_vid_extra.
        encoder.get_vid_extra().duplicate().get(extra);
        assertArrayEquals(new byte[]{0, 0, 0, 1, 103, 66, 0, 0, 0, 1, 104}, extra);
        encoder.release();
    }

    @Test
    public void withoutAListenerThePacketsGoToTheTranscoderAsEncoded() {
        ShadowMediaCodec.addEncoder("video/avc", passThrough());
        // No set_listen is called here, so the packets go to Transcoder.packets.
        BaseEncoder encoder = CreateFactory.get_encode(0, 1);
        assertEquals(0, encoder.init());
        encoder.start_record();
        ShadowSurfaceCodec.draw(new byte[]{9, 9}, 80000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        assertEquals(3, encoder.encode());
        List<String> packets = new ArrayList<>();
        for (Transcoder.Packet packet : Transcoder.packets) {
            packets.add(packet.flags + "@" + packet.pts + Arrays.toString(packet.data));
        }
        // Unlike the listener's copy, the key frame goes to the transcoder without the extradata
        // in front.
        assertEquals(Arrays.asList("1@0[0, 0, 0, 1, 103, 66, 0, 0, 0, 1, 104]", "24@80[9, 9]"), packets);
        encoder.release();
    }
}
