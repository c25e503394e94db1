package com.pribero.tiyushe.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events between screens, on EventBus's default bus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
