package com.pribero.tiyushe.view.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One flying comment: it starts at the right edge (startX) and moves left by speed on each frame.
 */
public class DanmakuItem {
    private static final float STEP_DP = 2f;
    private CharSequence content;
    private float x;
    private int y;
    private int color;
    private float textSize;
    private float step;

    public DanmakuItem(Context context, CharSequence content, int startX, int y, int color, int textSizeSp, float speed) {
        this.content = content;
        this.x = startX;
        this.y = y;
        this.color = color;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        this.step = speed * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STEP_DP,
                context.getResources().getDisplayMetrics());
    }

    float getTextSize() {
        return textSize;
    }

    void setY(int y) {
        this.y = y;
    }

    /**
     * Draws the comment where it is and moves it on.
     */
    void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        canvas.drawText(content, 0, content.length(), x, y + textSize, paint);
        x -= step;
    }

    /**
     * Whether the comment has left the view on the left.
     */
    boolean isOut(Paint paint) {
        paint.setTextSize(textSize);
        return x + paint.measureText(content, 0, content.length()) < 0;
    }
}
