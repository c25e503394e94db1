package com.hw.filter;

import com.nativecore.core.Transcoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;

/**
 * The media library's example, not a test: decodes the H.264 Annex-B file that -Dmedia.file names
 * (at -Dmedia.fps frames a second) through CreateFactory.get_decode(0, …) and prints each frame's
 * pts. Run it as README says. The host's part: Robolectric's MediaCodec gets an H.264 decoder
 * that hands each sample on as its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaExample {
    @Test
    public void decode() {
        ShadowMediaCodec.addDecoder("video/avc", new CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        BaseDecoder decoder = CreateFactory.get_decode(0, 0);
        // the transcoder reports the stream's SPS/PPS sizes; the frame size is given as 1280x720 whatever
        // the file holds (the host's decoder here hands each sample on, whatever its size)
        int sps = Transcoder.size(2);
        int pps = Transcoder.size(4);
        decoder.tras_dec_info(0, 1280, 720, sps + pps, sps, pps, 1);
        System.out.println("create: " + decoder.create(null));
        int ret;
        int frames = 0;
        while ((ret = decoder.decode()) != 1 && ret >= 0) {
            if (ret == 6) {
                System.out.println("frame " + frames++ + " pts " + decoder.get_pts() / 1000 + " ms");
            }
        }
        System.out.println(ret == 1 ? "end of stream, " + frames + " frames" : "decode error " + ret);
        decoder.release();
    }
}
