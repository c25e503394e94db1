/*
 * Draws a horizontal row of dot indicators, one per page, centred across the screen width, with
 * the dot at the current index painted in the current colour and all others in the other colour.
 * Sizes start from the static dp defaults converted in Ini and can be replaced through
 * SetIndicatorShape. SetCurrentIndexAndToll changes the page state and asks for the redraw that
 * onDraw performs.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ViewpagerIndicator extends ImageView {
    private Context m_context;
    /**
     * Default gap and dot size in dp, scaled to pixels by display density in Ini.
     */
    private static int g_n_spacing = 12;
    private static int g_n_width = 3;
    private int m_n_spacing;
    private int m_n_width;

    private int m_n_index = 0;
    private int m_n_toll = 1;

    private Paint m_paint_current = new Paint();
    private Paint m_paint_other = new Paint(); // 灰色2

    public ViewpagerIndicator(Context context) {
        super(context);
        Ini(context);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Ini(context);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Ini(context);
    }

    /**
     * Converts dp to pixels with truncation, so width 3 at density 1.5 gives 4 px. It does not
     * call invalidate, so the new shape appears at the next redraw.
     */
    public void SetIndicatorShape(float width, float spacing) {
        DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
        m_n_spacing = (int) (spacing * metrics.density);
        m_n_width = (int) (width * metrics.density);
    }

    public void SetColors(int color_current, int color_other) {
        m_paint_current.setColor(color_current);
        m_paint_other.setColor(color_other);
    }

    public void SetCurrentIndexAndToll(int index, int toll) {
        // Out-of-range input is ignored and the previous state kept; for example, index 3 with
        // toll 3 is rejected.
        if (index < 0 || toll <= 0 || index >= toll) {
            return;
        }

        m_n_index = index;
        m_n_toll = toll;

        invalidate();
    }

    private void Ini(Context context) {
        m_context = context;

        m_paint_current.setColor(0xFF999999); // 灰色1
        m_paint_other.setColor(0x4D999999); // 灰色2

        m_paint_current.setAntiAlias(true);
        m_paint_other.setAntiAlias(true);

        DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
        m_n_spacing = (int) (g_n_spacing * metrics.density);
        m_n_width = (int) (g_n_width * metrics.density);
    }

    private int CalculateX() {
        DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();

        // Left edge of a row of toll dots placed width plus spacing apart, centred in the display
        // width. With width 6, spacing 24 and toll 3, the row spans 66 px, so on a 1080 px screen
        // x is 507.
        int x = (metrics.widthPixels - (m_n_width * m_n_toll + m_n_spacing * (m_n_toll - 1))) / 2;

        return x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = 0;
        int i = 0;

        // A single page, including the initial toll of 1, draws no dots.
        if (m_n_toll <= 1) {
            return;
        }

        x = CalculateX();

        for (i = 0; i < m_n_toll; ++i) {
            if (i == m_n_index) {
                // m_n_width is used as the circle radius, and centres advance by width plus
                // spacing. With the numbers above, the centres land at 507, 537 and 567,
                // vertically centred in the view.
                canvas.drawCircle(x + m_n_width * i + m_n_spacing * i, getHeight() / 2, m_n_width, m_paint_current);
            } else {
                canvas.drawCircle(x + m_n_width * i + m_n_spacing * i, getHeight() / 2, m_n_width, m_paint_other);
            }
        }
    }
}
