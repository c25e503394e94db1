// Stand-in for the media core's audio capture listener (com.interf, not published); the callers only pass it on.
package com.interf;

public interface audio_cap_interf {
}
