/*
 * One lane of bullet comments that holds a single banner view, hidden until it flies. fly passes
 * the lane's current width and an 8000 ms duration to the banner; reset cancels a banner that has
 * an animator and resets it.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One line of bullet comments: its banner flies across the line's width.
 */
public class FlyView extends FrameLayout {
    private static final int DURATION = 8000;
    final FlyItemView item;

    public FlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        item = new FlyItemView(context);
        item.setVisibility(INVISIBLE);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isFlying() {
        // The lane counts as busy if either the listener's flag or the animator says so.
        return item.isAnimating || (item.animator != null && item.animator.isStarted());
    }

    public void fly(FlyInfo info) {
        item.startFly(info, getWidth(), DURATION, 0);
    }

    public void reset() {
        if (item.animator != null) {
            item.animator.cancel();
            item.reset();
        }
    }
}
