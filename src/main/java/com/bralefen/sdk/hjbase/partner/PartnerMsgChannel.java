package com.bralefen.sdk.hjbase.partner;

/**
 * The channel of host messages for one room visit, told apart by its session id.
 */
public class PartnerMsgChannel {
    private long sessionId;

    public void setSessionID(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionID() {
        return sessionId;
    }
}
