package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A red packet with its amount on it.
 */
public class RedPacketView extends TextView {

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAmount(int amount) {
        setText(String.valueOf(amount));
    }
}
