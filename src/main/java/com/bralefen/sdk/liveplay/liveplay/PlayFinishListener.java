package com.bralefen.sdk.liveplay.liveplay;

/**
 * Told when the live being watched has ended.
 */
public interface PlayFinishListener {
    void onPlayFinsh();
}
