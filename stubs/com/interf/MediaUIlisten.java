// Stand-in for the media core's UI progress interface (com.interf, not published).
package com.interf;

public interface MediaUIlisten {
    void MediaProcBeginProc(int MediaStyle);

    void MediaProcEndProc(int MediaStyle);

    void MediaDoneEndProc(int MediaStyle);

    void MediaCreateEndProc(int MediaStyle);

    void MediaPauseBeginProc(int MediaStyle);

    void MediaPauseEndProc(int MediaStyle);
}
