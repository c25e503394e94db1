/*
 * Routes every subscription and post of the SDK through EventBus.getDefault(). Anything else in
 * the process that uses the default bus shares the same subscribers and events.
 */
package com.bralefen.sdk.hjbase.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus (push messages, user and charge results).
 */
public class EventBusManager {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        // greenrobot EventBus throws when the subscriber has no @Subscribe methods.
        getEventBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return getEventBus().isRegistered(subscriber);
    }

    public static void post(Object event) {
        getEventBus().post(event);
    }
}
