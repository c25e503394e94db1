/*
 * Feeds a fake microphone into AudioMicPlay and records what reaches the speaker through the
 * AudioTrack shadow. The test checks that one play call moves exactly one 2048-byte block
 * unchanged.
 */
package com.seldavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioMicPlayTest {
    @Test
    public void playsTheMicrophoneOnTheSpeakerBlockByBlock() {
        // The fake microphone fills each read with bytes 0, 1, 2 and so on, wrapping past 127
        // because of the byte cast.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) i;
                }
                return size;
            }
        });
        ByteArrayOutputStream speaker = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> speaker.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(listener);

        AudioMicPlay loop = new AudioMicPlay();
        assertEquals(0, loop.init(16000));
        // At a rate of 16000, one play call reads and writes one block and returns its size in
        // bytes.
        assertEquals(2048, loop.play());
        byte[] block = new byte[2048];
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte) i;
        }
        // The speaker received exactly one copy of the pattern, in order.
        assertArrayEquals(block, speaker.toByteArray());
        loop.release();
        // The listener is removed so that later tests do not write into this stream.
        ShadowAudioTrack.removeAudioDataListener(listener);
    }
}
