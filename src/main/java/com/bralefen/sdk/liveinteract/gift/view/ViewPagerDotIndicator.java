package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip of page dots under the gift pages.
 */
public class ViewPagerDotIndicator extends View {

    public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The strip is as tall as the bigger (current) dot.
     */
    public void setDotSize(int size, int currentSize) {
        setMinimumHeight(Math.max(size, currentSize));
    }

    public void setDotOffset(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
