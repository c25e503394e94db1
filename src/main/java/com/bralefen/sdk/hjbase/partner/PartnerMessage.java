package com.bralefen.sdk.hjbase.partner;

/**
 * A message from the room to the host: 2001 a chat line, 2002 full screen on/off, 2003 overlay
 * hidden or not.
 */
public class PartnerMessage {
    public final int type;
    public final Object data;

    public PartnerMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
