// Stand-in for the media core's audio capture and effect control (com.audiocap, a JNI library): keeps the settings, captures nothing.
package com.audiocap;

import com.interf.audio_cap_interf;

public class audioCapCtrl {
    private boolean m_inited = false;
    private boolean m_opened = false;
    private boolean m_mute = false;
    private audio_cap_interf m_listen = null;

    /** 0 for a positive sample rate, channel count and sample size, -1 otherwise. */
    public int init(int itemIdx, boolean capMic, int samplerate, int channel, int bits, int bitFormat, int capEngine, int openglesOption) {
        m_inited = samplerate > 0 && channel > 0 && bits > 0;
        return m_inited ? 0 : -1;
    }

    public void set_ui_listen(audio_cap_interf listen) {
        m_listen = listen;
    }

    public int open() {
        m_opened = m_inited;
        return m_opened ? 0 : -1;
    }

    public int setMute(boolean mute) {
        if (!m_opened) {
            return -1;
        }
        m_mute = mute;
        return 0;
    }

    public int audSetEffect(int effectStyle, float value) {
        return m_opened ? 0 : -1;
    }

    public void release() {
        m_opened = false;
        m_inited = false;
        m_listen = null;
    }
}
