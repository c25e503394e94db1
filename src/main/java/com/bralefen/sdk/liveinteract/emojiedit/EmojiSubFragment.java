package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

import com.bralefen.sdk.liveinteract.emoji.EmojiItem;

/**
 * A page of the emoji panel.
 */
public class EmojiSubFragment {
    /**
     * The delete key's text.
     */
    public static final String g_str_delete = "⌫";

    public interface EmojiSubFragmentListenner {
        void onClickItem(View v, EmojiItem emojiItem);
    }
}
