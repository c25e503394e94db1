/*
 * Records usage events by sending each one to LogUtils.d with the tag "EventAgent". Nothing is
 * recorded outside debug builds. The Context arguments are accepted but not used.
 */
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
        // Each event is logged as its name followed by its values, all separated by spaces.
        LogUtils.d("EventAgent", "feiping_send", liveId, uid, viewerId);
    }

    public static void onEnterDetailEvent(Context context, String type, String relateId, String uid, String stay) {
        LogUtils.d("EventAgent", "enter_detail", type, relateId, uid, stay);
    }

    public static class Payment {
        public static void onPaymentEvent(Context context, String channel, String status) {
            LogUtils.d("EventAgent", "payment", channel, status);
        }
    }
}
