package com.pribero.tiyushe.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * Posts the event to the screens registered on the default bus.
     */
    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
