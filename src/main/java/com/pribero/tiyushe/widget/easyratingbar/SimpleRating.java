/*
 * Draws a row of five-point stars, each painted first in the off color and then fully or half in
 * the on color by the level. setStar stores count and level and asks for both a new layout and a
 * redraw. onDraw rebuilds one shared star path per star through makeStar and paints it at once.
 */
package com.pribero.tiyushe.widget.easyratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pribero.tiyushe.R;

/**
 * A row of stars: setStar(count, level) draws count stars and lights level of them (a half
 * star for a .5 level).
 */
public class SimpleRating extends View {
    private int count = 5;
    private float level = 0f;
    private int starSize;
    private int starSpace;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRating(Context context) {
        this(context, null);
    }

    public SimpleRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        starSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        onPaint.setColor(getResources().getColor(R.color.view_star_on));
        offPaint.setColor(getResources().getColor(R.color.view_star_off));
    }

    public void setStar(int count, float level) {
        this.count = count;
        this.level = level;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars plus the gaps between them: 5 stars of 28px with 6px gaps give 5*28+4*6 = 164. A
        // count of 0 or less measures 0 wide.
        int width = count > 0 ? count * starSize + (count - 1) * starSpace : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            makeStar(left, top);
            canvas.drawPath(starPath, offPaint);
            // For level 3.5, stars 0 to 2 get a lit of 1 or more and are full, star 3 gets 0.5 and
            // is lit on its left half, and star 4 stays off. A level of 3.4 leaves star 3 off.
            float lit = level - i;
            if (lit >= 1f) {
                canvas.drawPath(starPath, onPaint);
            } else if (lit >= 0.5f) {
                canvas.save();
                // save and restore keep this half-star clip from reaching the later stars.
                canvas.clipRect(left, top, left + starSize / 2f, top + starSize);
                canvas.drawPath(starPath, onPaint);
                canvas.restore();
            }
        }
    }

    private void makeStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        // Ten points 36 degrees apart, starting straight up and alternating the outer radius with
        // 0.4 of it, give five tips and five notches.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
