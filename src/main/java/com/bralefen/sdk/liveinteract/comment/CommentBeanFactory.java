package com.bralefen.sdk.liveinteract.comment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The chat line of the user's own comment, shown once the server has taken it.
 */
public class CommentBeanFactory {

    public static ChatBean create(String roomId, String text) {
        ChatBean chatBean = new ChatBean();
        chatBean.type = 9;
        chatBean.roomId = roomId;
        chatBean.liveid = roomId;
        chatBean.text = text;
        chatBean.anchorBean = AuthorBean.createFromUser();
        chatBean.sender = chatBean.anchorBean;
        return chatBean;
    }
}
