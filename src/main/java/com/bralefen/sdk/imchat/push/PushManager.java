package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.callback.PushCallback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands the push channel's messages to the callbacks registered for it (room messages come on
 * channel 1) and to the event bus, on the main thread.
 */
public class PushManager {
    public static final int CHANNEL_ROOM = 1;

    private static final PushManager instance = new PushManager();
    private final Map<Integer, Set<PushCallback>> callbacks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String joinedRoom;

    public static PushManager getInstance() {
        return instance;
    }

    public void registerCallback(int type, PushCallback callback) {
        Set<PushCallback> set = callbacks.get(type);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            callbacks.put(type, set);
        }
        set.add(callback);
    }

    public void unRegisterCallback(int type, PushCallback callback) {
        Set<PushCallback> set = callbacks.get(type);
        if (set != null) {
            set.remove(callback);
        }
    }

    /**
     * The room whose messages the channel is receiving, null when none.
     */
    public String getJoinedRoom() {
        return joinedRoom;
    }

    void setJoinedRoom(String roomId) {
        joinedRoom = roomId;
    }

    /**
     * A message that arrived on the channel.
     */
    public void onMessage(final int type, final ChatBean chatBean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<PushCallback> set = callbacks.get(type);
                if (set != null) {
                    for (PushCallback callback : set) {
                        callback.onPush(type, chatBean);
                    }
                }
                EventBusManager.post(chatBean);
            }
        });
    }
}
