// Stand-in for the media core's player audio query (com.audiocap, a JNI library): opens on a player item, delivers no audio.
package com.audiocap;

import com.interf.audio_cap_interf;

public class audioPlayerQuery {
    private audio_cap_interf m_listen = null;
    private boolean m_opened = false;

    public void set_ui_listen(audio_cap_interf listen) {
        m_listen = listen;
    }

    /** 0 for a player item index (0 or more), -1 otherwise. */
    public int open(int itemIdx, int bitFormat) {
        m_opened = itemIdx >= 0;
        return m_opened ? 0 : -1;
    }

    public void release() {
        m_opened = false;
        m_listen = null;
    }
}
