/*
 * Builds one equal-width text tab per page of a ViewPager and draws an indicator line under the
 * current tab. PageListener is the only thing that moves the strip. Scroll events update
 * currentPosition and currentPositionOffset, which drive the indicator in onDraw and the centring
 * in scrollToChild. Selection events update selectedPosition, which drives the tab text sizes.
 * Every event is passed on to the optional delegate listener. Style setters store a value, then
 * either restyle the tabs or invalidate.
 */
package com.pribero.tiyushe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * A row of tabs above a ViewPager, one per page title, with a line under the current tab that
 * follows the pager while it scrolls. Sizes are given in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The same listener instance is registered on the pager by setViewPager.
     */
    private final PageListener pageListener = new PageListener();

    private int tabCount;
    /**
     * currentPosition and currentPositionOffset follow the finger during a swipe. selectedPosition
     * changes only when a page is selected, so mid-swipe they can differ.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;

    private int textColor;
    private int textSize;
    private int selectedTextSize;
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorWidth = 0;
    private int indicatorPaddingBottom = 0;
    private int indicatorType = 0;
    private int tabPadding;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab container to at least the strip's width so the weighted
        // tabs can share it. setWillNotDraw(false) is needed because a ViewGroup otherwise skips
        // onDraw and the indicator would never be painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        textColor = getResources().getColor(R.color.view_tab_text);
        indicatorColor = getResources().getColor(R.color.view_tab_indicator);
        // 14sp is converted to pixels once, here. selectedTextSize starts equal to it, so the
        // selected tab looks the same until setSelectdeTabTextSize is called.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedTextSize = textSize;
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds one tab per page title of the pager's adapter (set the adapter first) and follows the
     * pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The tab count is read only here. Later adapter changes show up only if setViewPager is
        // called again.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab rather than being skipped, so tab indexes
            // always match page indexes.
            addTab(i, title == null ? "" : title.toString());
        }
        // The strip starts at the pager's current page with zero offset, so the indicator is drawn
        // correctly before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the container, whatever its
        // title's length.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(textColor);
            // Sizes are already in pixels, hence COMPLEX_UNIT_PX. All tabs get the same colour;
            // only the text size marks the selected one.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == selectedPosition ? selectedTextSize : textSize);
        }
    }

    /**
     * Replaces the text of the tab at this position.
     */
    public void setTextPosition(int position, String text) {
        // Positions at or past the tab count are ignored.
        if (position < tabsContainer.getChildCount()) {
            ((TextView) tabsContainer.getChildAt(position)).setText(text);
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectdeTabTextSize(int textSizePx) {
        this.selectedTextSize = textSizePx;
        updateTabStyles();
    }

    /**
     * Width of the line under the current tab; 0 draws it as wide as the tab.
     */
    public void setIndicatorWidth(int widthPx) {
        this.indicatorWidth = widthPx;
        invalidate();
    }

    public void setindicatorPaddingBottom(int paddingPx) {
        this.indicatorPaddingBottom = paddingPx;
        invalidate();
    }

    /**
     * 0: a straight line; 1: a line with rounded ends.
     */
    public void setIndicatorType(int type) {
        this.indicatorType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor preview and before any tabs exist, for example before
        // setViewPager is called.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between two pages the line moves from one tab towards the next.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        // Example: a span centred at 75 with indicatorWidth 40 becomes 55 to 95.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        // The line's bottom edge sits indicatorPaddingBottom above the strip's bottom, and the
        // line is indicatorHeight tall.
        float bottom = getHeight() - indicatorPaddingBottom;
        indicatorRect.set(left, bottom - indicatorHeight, right, bottom);
        indicatorPaint.setColor(indicatorColor);
        if (indicatorType == 1) {
            // A corner radius of half the height gives semicircular ends.
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
        } else {
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab, shifted by offset. Example: strip width 360, tab at left 400 and 120
        // wide, offset 0 gives 400 - (360 - 120) / 2 = 280. HorizontalScrollView clamps scrollTo
        // to its scroll range.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(newScrollX, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is the same fraction of the current tab's width, so the strip
                // glides toward the next tab as the page moves.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws on every scroll frame so the indicator follows the page.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip re-centres on the final page with zero offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
