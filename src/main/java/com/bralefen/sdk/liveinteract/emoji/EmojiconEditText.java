package com.bralefen.sdk.liveinteract.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment field. Emoji are typed as text and drawn by the system font.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * System emoji take the text size, so the size asked for is not needed.
     */
    public void setEmojiconSize(int pixels) {
    }
}
