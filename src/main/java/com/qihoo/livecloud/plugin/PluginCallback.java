package com.qihoo.livecloud.plugin;

import android.content.Context;

/**
 * Progress of installing or updating one plugin, by plugin id.
 */
public interface PluginCallback {
    void onStart(Context context, int plugin);

    void onProgress(Context context, int plugin, int progress);

    void onComplete(Context context, int plugin, boolean background, int result);

    void onCancel(Context context, int plugin);
}
