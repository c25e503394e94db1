// Stand-in for the media core's player callback interface (com.interf, not published).
package com.interf;

import android.view.SurfaceHolder;

/**
 * Player callbacks for preparing, buffering, errors, seeks, size changes, subtitles and edits.
 */
public interface ControlInterf {
    void onCtrlPrepared();

    void onCtrlCompletion();

    void onCtrlBufferingUpdate(int percent);

    boolean onCtrlInfo(int what, int extra);

    boolean onCtrlError(int what, int extra);

    void onCtrlSeekComplete();

    void onCtrlVideoSizeChanged(int width, int height);

    boolean onCtrlIsCanStart();

    void onCtrlPlayerOpen(SurfaceHolder surfaceHolder);

    void onCtrlSubtileInfo(int layerId, int srcWidth, int srcHeight, int surplus);

    void onCtrlMp4EditInfo(int type, int stage, long tick, long rate);
}
