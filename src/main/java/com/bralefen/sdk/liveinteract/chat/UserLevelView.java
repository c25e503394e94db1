/*
 * A text badge that shows "Lv." and the level, so level 5 shows "Lv.5", or the fixed text "官方"
 * when official is true; in that case the level is ignored.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's level badge; official accounts show "官方" instead.
 */
public class UserLevelView extends TextView {

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        setLevel(level, false);
    }

    public void setLevel(int level, boolean official) {
        setText(official ? "官方" : "Lv." + level);
    }
}
