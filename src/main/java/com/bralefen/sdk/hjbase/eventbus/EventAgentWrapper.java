package com.bralefen.sdk.hjbase.eventbus;

import android.content.Context;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Usage statistics. The app has no statistics service, so events only go to the debug log.
 */
public class EventAgentWrapper {

    public static void onEvent(Context context, String event) {
        LogUtils.d("EventAgent", event);
    }

    public static void onRecordFeipingSend(Context context, String liveId, String uid, String viewerId) {
        LogUtils.d("EventAgent", "feiping_send", liveId, uid, viewerId);
    }
}
