/*
 * Shows a banner with an entering user's name for three seconds, then hides it. A new entry
 * restarts the timer, and a tap hands the last shown user to the click listener. Disabling the
 * banner hides it at once and ignores later entries.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The banner announcing a big spender entering the room; it shows for 3 s, a tap opens the
 * user.
 */
public class TuhaoEnterView extends TextView implements View.OnClickListener {
    private static final long SHOW_TIME = 3000;

    public interface OnTuhaoClickListener {
        void onTuhaoClick(AuthorBean user);
    }

    private OnTuhaoClickListener listener;
    private AuthorBean user;
    private boolean showEnabled = true;
    /**
     * Only hides the view; the last user is kept, so the listener can still get it.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public TuhaoEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Starts hidden until the first entry arrives.
        setVisibility(INVISIBLE);
    }

    public void setTuhaoClickListener(OnTuhaoClickListener listener) {
        this.listener = listener;
    }

    public void showEnter(ChatBean chatBean) {
        // Entries without an anchorBean are dropped and leave the banner as it was.
        if (!showEnabled || chatBean.anchorBean == null) {
            return;
        }
        user = chatBean.anchorBean;
        setText(user.getVerifiedName() + " 进入直播间");
        setVisibility(VISIBLE);
        // Clearing the pending hide first makes each entry get the full time: a second entry at 2
        // s keeps the banner up until 5 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }

    public void setShowEnabled(boolean enabled) {
        showEnabled = enabled;
        // Turning it on again does not show anything until the next entry.
        if (!enabled) {
            clearAll();
        }
    }

    public void clearAll() {
        removeCallbacks(hide);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before the first entry sets user.
        if (listener != null && user != null) {
            listener.onTuhaoClick(user);
        }
    }
}
