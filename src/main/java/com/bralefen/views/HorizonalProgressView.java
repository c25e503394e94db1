/*
 * Draws a horizontal bar whose filled width is progress divided by MAX times the view width,
 * optionally over a full-width background and with rounded ends. Color setters only store the
 * value and raise isNeedSetColor; the paints pick it up on the next onDraw. In layout editor
 * preview, init returns early and onDraw draws nothing.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bralefen.sdk.base.R;

public class HorizonalProgressView extends View {

    private Paint paint, backPaint;
    private int progress;
    private float MAX = 100;
    private static final int MIN = 0;
    /**
     * Stays false in edit mode, so setters skip invalidate there.
     */
    private boolean inited;
    private int color_2;
    private int backColor;
    boolean isNeedSetColor = false;
    private boolean isSetBackColor = false;
    private boolean isRound = false;

    public HorizonalProgressView(Context context) {
        super(context);
        init(context);
    }

    public HorizonalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizonalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        color_2 = getResources().getColor(R.color.hj_ui_record_progress_normal);
        paint.setColor(color_2);
        inited = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        // Applying both colors here keeps the paints in step with the last setColor or
        // setBackColor call; backColor stays 0 until setBackColor runs.
        if (isNeedSetColor) {
            paint.setColor(color_2);
            backPaint.setColor(backColor);
            isNeedSetColor = false;
        }

        // MAX is a float, so the division is not truncated: progress 30, MAX 100, width 200 gives
        // 60 pixels.
        final int eWidth = (int) ((progress / MAX) * getWidth());
        // The background is drawn first so the progress bar paints over it.
        if (isSetBackColor) {
            if (isRound) {
                // A corner radius of half the height gives fully rounded ends; getHeight() / 2 is
                // integer division, so a height of 9 gives 4.
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, backPaint);
            } else {
                canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
            }
        }
        if (isRound) {
            canvas.drawRoundRect(new RectF(0, 0, eWidth, getHeight()), getHeight() / 2, getHeight() / 2, paint);
        } else {
            canvas.drawRect(0, 0, eWidth, getHeight(), paint);
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Clamps to the range 0 to MAX truncated to int: with MAX 100, 150 becomes 100 and -5
        // becomes 0; with MAX 10.5 the top is 10.
        if (this.progress > MAX)
            this.progress = (int) MAX;
        else if (this.progress < MIN)
            this.progress = MIN;
        if (inited)
            invalidate();
    }

    public void setMAX(float max) {
        // The current progress is not re-clamped or redrawn here; the new MAX takes effect on the
        // next setProgress or draw.
        this.MAX = max;
    }

    /**
     * 进度加一，已到MAX时不变
     *
     * @return true 已加一，false 已到MAX
     */
    public boolean addProgress() {
        // Stops once progress reaches MAX truncated to int, the value setProgress clamps to.
        if (progress == (int) MAX) {
            return false;
        }
        setProgress(progress + 1);
        return true;
    }

    public void setColor(int color) {
        this.color_2 = color;
        this.isNeedSetColor = true;
        if (inited)
            invalidate();
    }

    public void setBackColor(int color) {
        this.backColor = color;
        this.isSetBackColor = true;
        this.isNeedSetColor = true;
        if (inited)
            invalidate();
    }

    public void setRoundRect(boolean isRound) {
        this.isRound = isRound;
    }
}
