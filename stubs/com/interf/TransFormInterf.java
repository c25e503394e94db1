// Stand-in for the media core's play/edit callback interface (com.interf, not published).
package com.interf;

public interface TransFormInterf {
    void onCtrlError(int what, int extra);

    void onCtrlMp4EditInfo(int renderType, int state, long time, long paramData);

    boolean onCtrlIsCanStart(int codecStyle);

    void onCtrlPrepared(int codecStyle);

    void onCtrlProcSurface(int codecStyle);

    void onCtrlLayOut(int codecStyle, int width, int height);

    void onCtrlVideoSizeChanged(int codecStyle, int width, int height);
}
