/*
 * Loads the native libraries and brings up one shared ContextCtrl under a reference count, so
 * several users can call init and uninit in pairs. The first successful init loads the libraries
 * and initialises the context, and later calls only bump the count. uninit tears the context down
 * once the count reaches zero. Both methods are synchronized on the class, which serialises access
 * to the static state.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.shell.HJSDK;
import com.seldavel.ContextCtrl;

import java.io.File;

public class BaseProc implements KeepProguard {
    /**
     * initialized turns true only after a fully successful first init, and refCount counts
     * successful init calls not yet matched by uninit.
     */
    private static boolean initialized = false;
    private static int refCount = 0;

    private static ContextCtrl contextCtrl = null;

    /**
     * load lib before use this module
     *
     * @return 0 if OK, -1 if load lib fail
     */
    private static int loadNativeLibs() {
        try {
            System.loadLibrary("effect");
            System.loadLibrary("llcore");
            System.loadLibrary("carentry");
        }
        catch (UnsatisfiedLinkError e) {
            // A failed load is ignored, and 0 is returned, when HJSDK.Plugin.isPluginValid(3)
            // holds; otherwise the error is printed and -1 returned.
            if (!HJSDK.Plugin.isPluginValid(3)) {
                e.printStackTrace();
                return -1;
            }
        }

        return 0;
    }

    /**
     * call this before use any api
     *
     * @return 0 if OK, else if error happen
     */
    public static synchronized int init() {
        if (initialized) {
            ++refCount;
            return 0;
        }

        int rc = loadNativeLibs();
        if (rc < 0)
            return rc;

        contextCtrl = new ContextCtrl();
        if (contextCtrl == null)
            return -1;

        // The config path is the lib folder beside the app's files directory, reached through
        // "..", so it is absolute but not canonicalised.
        File dataDir = new File(AppConfig.getAppContext().getFilesDir(), "..");
        File etcDir = new File(dataDir, "lib");
        String configFilePath = etcDir.getAbsolutePath();
        String savePath = "";
        // Native log level is 1 in debug builds, else 0.
        int plogLevel = AppConfig.DEBUG ? 1 : 0;

        rc = contextCtrl.init(configFilePath, plogLevel, savePath, 0);
        if ( rc != 0 )
            return -1;

        ++refCount;
        initialized = true;

        return 0;
    }

    /**
     * call this after no longer use any api
     *
     * @return 0
     */
    public static synchronized int uninit() {
        if (!initialized)
            return 0;

        // The count is clamped back to zero, so extra uninit calls never drive it negative.
        if (--refCount <= 0) {
            if (contextCtrl != null) {
                contextCtrl.uninit();
                contextCtrl = null;
            }
            refCount = 0;
            initialized = false;
        }

        return 0;
    }
}
