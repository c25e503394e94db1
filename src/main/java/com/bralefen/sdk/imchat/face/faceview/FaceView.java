/*
 * An eight-column grid of emoji keys whose last key is the delete key from EmojiSubFragment. A tap
 * on any key, delete included, reaches the listener as one EmojiItem built from the key's text;
 * onSend is never called here. While a finger is on the panel it stops the scroll controller from
 * scrolling or intercepting, and frees it again on lift or cancel.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.liveinteract.emojiedit.EmojiSubFragment;

/**
 * The emoji panel: a grid of emoji keys and the delete key. A tap selects one.
 */
public class FaceView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * onItemClick indexes this array by grid position, so its order is the keys' order on screen.
     */
    static final String[] EMOJI = {"😀", "😂", "😍", "😘", "😎", "😭", "😡", "👍", "👏", "🎉", "🌹", "❤", "🔥", "💪",
            EmojiSubFragment.g_str_delete};

    public interface OnSendListener {
        void onSend(EmojiItem[] emojiItems);

        void onSingleEmojiSelect(EmojiItem emojiItem);
    }

    private OnSendListener listener;
    private ScrollController scrollController;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        // The resource id is 0 because getView builds its own TextView and never inflates a
        // layout.
        setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled key is reused as it is, so gravity, size and text are set again each
                // time so that it shows the right emoji.
                TextView key = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                key.setGravity(Gravity.CENTER);
                key.setTextSize(24);
                key.setText(getItem(position));
                return key;
            }
        });
        setOnItemClickListener(this);
    }

    public void setEmojiOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void setScrollController(ScrollController scrollController) {
        this.scrollController = scrollController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onSingleEmojiSelect(EmojiItem.fromChars(EMOJI[position]));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pager around the room must not take the panel's gestures.
        if (scrollController != null) {
            // Every event except up and cancel, moves included, counts as inside, so the pager
            // stays locked for the whole gesture and is unlocked as it ends.
            boolean inside = ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL;
            scrollController.setCanScroll(!inside);
            scrollController.requestDisallowInterceptTouchEvent(inside);
        }
        return super.dispatchTouchEvent(ev);
    }
}
