// Stand-in for the media core's encoded-video listener (com.interf, not published).
package com.interf;

import java.nio.ByteBuffer;

public interface video_cap_interf {
    /** One encoded packet; flags 1 = codec extradata, 8 = video data, 0x10 = key frame. */
    void onCapEs(ByteBuffer buffer, int size, long pts, long dts, int flags);
}
