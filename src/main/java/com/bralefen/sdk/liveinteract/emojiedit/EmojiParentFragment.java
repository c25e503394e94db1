package com.bralefen.sdk.liveinteract.emojiedit;

import android.text.Editable;
import android.widget.EditText;

import com.bralefen.sdk.liveinteract.emoji.EmojiItem;

/**
 * The emoji panel's typing into a field.
 */
public class EmojiParentFragment {

    /**
     * A page's place among the panel's pages.
     */
    public interface EmojiFragmentStub {
        int GetGroupIndex();

        int GetGroupMemberCount();

        int GetMemberIndexInGroup();

        Object SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(int countOfGroup, int indexOfGroup, int memberIndexOfGroup);
    }

    /**
     * Deletes the selection, or the character (a whole emoji) before the cursor.
     */
    public static void backspace(EditText edit) {
        Editable text = edit.getText();
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0) {
            start = end = text.length();
        }
        if (start == end && start > 0) {
            start = Character.offsetByCodePoints(text, end, -1);
        }
        text.delete(start, end);
    }

    /**
     * Types the emoji over the selection.
     */
    public static void input(EditText edit, EmojiItem emoji) {
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0) {
            edit.append(emoji.getEmoji());
        } else {
            edit.getText().replace(start, end, emoji.getEmoji());
        }
    }
}
