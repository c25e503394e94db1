package com.qihoo.livecloud.plugin;

import android.content.Context;

/**
 * Holds the player plugin's callback. It must declare no anonymous or local class: javac would
 * name the first one LiveCloudPlayerPreload$1, the name of the adapter class beside it.
 */
public class LiveCloudPlayerPreload {
    /**
     * PluginCallback without the plugin id.
     */
    public interface PlayerPluginCallback {
        void onStart(Context context);

        void onProgress(Context context, int progress);

        void onComplete(Context context, boolean background, int result);

        void onCancel(Context context);
    }
}
