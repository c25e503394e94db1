/*
 * Adapts PluginCallback to LiveCloudPlayerPreload.PlayerPluginCallback by forwarding each event
 * with its first int argument dropped. A null wrapped callback turns every event into a no-op.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;

final class LiveCloudPlayerPreload$1 implements PluginCallback {
//        onStart onProgress onComplete onCancel的回调都在主线程执行
final LiveCloudPlayerPreload.PlayerPluginCallback callback;

LiveCloudPlayerPreload$1(LiveCloudPlayerPreload.PlayerPluginCallback playerPluginCallback) {
this.callback = playerPluginCallback;
}

public void onStart(Context context, int i) {
if (this.callback != null) {
        this.callback.onStart(context);
}
}

public void onProgress(Context context, int i, int i2) {
if (this.callback != null) {
        // Drops i and forwards only i2, the last int argument.
        this.callback.onProgress(context, i2);
}
}

public void onComplete(Context context, int i, boolean z, int i2) {
if (this.callback != null) {
        this.callback.onComplete(context, z, i2);
}
}

public void onCancel(Context context, int i) {
if (this.callback != null) {
        this.callback.onCancel(context);
}
}
}
