package com.pribero.tiyushe.view.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Comments flying from right to left over the video, each on the next of the view's lines. hide()
 * stops drawing them, show() draws them again, clear() drops them.
 */
public class DanmakuView extends View {
    private final List<DanmakuItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showing = true;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a comment in front of those flying, on the next line down (back to the top after the
     * last line that fits).
     */
    public void addItemToHead(DanmakuItem item) {
        int lineHeight = (int) (item.getTextSize() * 1.5f);
        int lines = Math.max(1, getHeight() / Math.max(1, lineHeight));
        item.setY((nextLine % lines) * lineHeight);
        nextLine++;
        items.add(0, item);
        invalidate();
    }

    public void show() {
        showing = true;
        invalidate();
    }

    public void hide() {
        showing = false;
        invalidate();
    }

    public void clear() {
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing) {
            return;
        }
        Iterator<DanmakuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DanmakuItem item = iterator.next();
            item.draw(canvas, paint);
            if (item.isOut(paint)) {
                iterator.remove();
            }
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
