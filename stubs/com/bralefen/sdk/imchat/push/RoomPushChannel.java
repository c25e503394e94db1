// Stand-in for the room channel of the live-room push service, which can't be had here: joining a room delivers, once per room, the messages of the JSON array in the file named by the setting live.push whose roomId is that room; otherwise messages come only from PushManager.onMessage.
package com.bralefen.sdk.imchat.push;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.json.JsonUtils;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomPushChannel {
    private static final Set<String> delivered = Collections.synchronizedSet(new HashSet<String>());
    private String roomId;

    public RoomPushChannel(String roomId) {
        this.roomId = roomId;
    }

    public void joinRoom(String roomId) {
        this.roomId = roomId;
        PushManager.getInstance().setJoinedRoom(roomId);
        String file = System.getProperty("live.push");
        if (TextUtils.isEmpty(file) || !delivered.add(file + "#" + roomId)) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            List<ChatBean> messages = JsonUtils.fromJson(json, new TypeToken<List<ChatBean>>() {
            }.getType());
            for (ChatBean message : messages) {
                if (TextUtils.equals(message.roomId, roomId)) {
                    PushManager.getInstance().onMessage(PushManager.CHANNEL_ROOM, message);
                }
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void quitRoom() {
        if (TextUtils.equals(PushManager.getInstance().getJoinedRoom(), roomId)) {
            PushManager.getInstance().setJoinedRoom(null);
        }
    }
}
