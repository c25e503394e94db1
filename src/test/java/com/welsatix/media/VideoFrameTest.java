package com.welsatix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class VideoFrameTest {
    @Test
    public void aDeepCloneOwnsItsFormatAndSharesThePlanes() throws Exception {
        MTVideoFrame frame = new MTVideoFrame(new byte[]{1, 2, 3, 4, 5, 6}, 2, 2, 2, 40);

        MTVideoFrame deep = frame.deepClone();
        assertEquals(frame, deep);
        assertEquals(40, deep.getPTS());
        assertNotSame(frame.m_FrameRate, deep.m_FrameRate);
        assertSame(frame.getVideoPlane(0), deep.getVideoPlane(0));
        deep.m_FrameRate.m_Num = 30;
        assertNotEquals(frame, deep);

        MTVideoFrame shallow = frame.clone();
        assertSame(frame.m_FrameRate, shallow.m_FrameRate);
        assertEquals(frame, shallow);
    }
}
