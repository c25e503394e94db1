// Stand-in for the native media core's context loader (com.nativecore, a JNI library): opens a context on the caller's config folder.
package com.nativecore.core;

import java.io.File;

public class ConLoad {
    /**
     * 0 when the config folder at path exists, -1 otherwise. The log style, log path and log
     * cache are taken as given.
     */
    public int BeginContext(String path, int nLogStyle, String strLogPath, int nLogCache) {
        return path != null && new File(path).isDirectory() ? 0 : -1;
    }

    /** Ends the context; nothing is held here. */
    public void EndLoad() {
    }
}
