package com.bralefen.sdk.imchat.push.callback;

public interface PushCallback {
    /**
     * @param type the channel the message came on (1: room messages)
     */
    void onPush(int type, Object item);
}
