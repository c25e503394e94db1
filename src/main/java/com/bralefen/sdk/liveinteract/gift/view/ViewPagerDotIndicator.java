package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip of page dots under the gift pages: one dot a page, the current one bigger and white.
 */
public class ViewPagerDotIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int currentSize;
    private int current;
    private int count;

    public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The strip is as tall as the bigger (current) dot.
     */
    public void setDotSize(int size, int currentSize) {
        this.size = size;
        this.currentSize = currentSize;
        setMinimumHeight(Math.max(size, currentSize));
    }

    public void setDotOffset(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * Shows count dots with the one at position as the current page.
     */
    public void setCurrent(int position, int count) {
        this.current = position;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = Math.max(size, currentSize) * 2;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, (i == current ? currentSize : size) / 2f, paint);
        }
    }
}
