package com.bralefen.sdk.imchat.push.bean;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.List;

/**
 * One room message from the push channel (or made locally). type: 8 praise, 9 comment, 10 user
 * entered, 14 audience list, 16 user left, 29 share, 30 gift, 35 red packet, 68 world gift notice,
 * 73 system notice, 102 assistant tip, 103 own entrance.
 */
public class ChatBean {
    public static final int TYPE_GIFT_SEND = 30;

    public int type;
    public int action;
    public String roomId;
    public String liveid;
    public String text;
    public String subAction;
    public String ts_id;
    public AuthorBean anchorBean;
    public AuthorBean sender;
    public AuthorBean receiver;
    public GiftBean giftInfo;
    public List<AuthorBean> audiences;
    public String audience_describe;
    public long balance;
    public long receiverBalance;
    public long receiver_income_p;
    public int giftComment;
    public int memberCount;
    public int watches;
    public int total;
    public int num;
    public int position;
    public RedBean redBean;
    public String worldMessage;
    public float worldDuration;

    /**
     * A red packet event: type 2 best luck, 3 shown as a gift.
     */
    public static class RedBean {
        public int type;
        public String comment;
    }

    @Override
    public String toString() {
        return "ChatBean{type=" + type + ", roomId='" + roomId + "', text='" + text + "', anchorBean=" + anchorBean
                + ", sender=" + sender + ", giftInfo=" + giftInfo + '}';
    }
}
