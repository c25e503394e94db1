package com.bralefen.sdk.liveinteract.emoji;

/**
 * One key of the emoji panel: the text it types.
 */
public class EmojiItem {
    private final String emoji;

    private EmojiItem(String emoji) {
        this.emoji = emoji;
    }

    public static EmojiItem fromText(String text) {
        return new EmojiItem(text);
    }

    public static EmojiItem fromChars(String chars) {
        return new EmojiItem(chars);
    }

    public String getEmoji() {
        return emoji;
    }
}
