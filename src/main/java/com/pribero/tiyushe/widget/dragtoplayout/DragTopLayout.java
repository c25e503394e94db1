/*
 * Slides the second child vertically over the first with a ViewDragHelper. The content's top stays
 * between collapseOffset and the header's height, or the layout's height with over-drag.
 * contentTop and panelState are shared between the drag callbacks and onLayout, so a relayout puts
 * the content back where the last drag or state left it. On release the content settles open or
 * collapsed by speed and midpoint, and computeScroll drives that settling.
 */
package com.pribero.tiyushe.widget.dragtoplayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two children: a top view (the header) and below it a content view that can be dragged up over
 * the header, until collapseOffset pixels of the header stay showing, and down again. Dragging
 * is allowed only while touch mode is on (the caller turns it off while its list is not at the
 * top). The listener hears the slide ratio (1 open, 0 collapsed) and the panel state.
 */
public class DragTopLayout extends FrameLayout {
    /**
     * Refresh fires when released past 1.5 times the range; e.g. header 400, offset 100: range
     * 300, so the top must be below 550.
     */
    private static final float REFRESH_RATIO = 1.5f;

    private ViewDragHelper dragHelper;
    private View topView;
    private View dragContentView;
    private PanelListener panelListener;
    private PanelState panelState = PanelState.EXPANDED;
    private int topViewHeight;
    /**
     * Current top of the content; onLayout leaves it unchanged while SLIDING, so a relayout
     * mid-drag does not snap the content.
     */
    private int contentTop;
    private int collapseOffset = 0;
    private boolean overDrag = true;
    private boolean touchMode = true;
    /**
     * Set after the first full layout; until then openTopView does not animate, as topViewHeight
     * is not yet read.
     */
    private boolean laidOut = false;
    private float downY;

    public enum PanelState {
        COLLAPSED,
        EXPANDED,
        SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        /**
         * ratio: 1 with the header fully open, 0 collapsed (above 1 when dragged past the header
         * with over-drag on).
         */
        void onSliding(float ratio);

        /**
         * The content was pulled well past the open header (over-drag on) and let go.
         */
        void onRefresh();
    }

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the header and child 1 the content; with fewer children they stay null and
        // layout skips them.
        topView = getChildAt(0);
        dragContentView = getChildAt(1);
    }

    public DragTopLayout listener(PanelListener panelListener) {
        this.panelListener = panelListener;
        return this;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public int getCollapseOffset() {
        return collapseOffset;
    }

    public void setCollapseOffset(int collapseOffset) {
        // The relayout resizes the content to the height left below the new offset.
        this.collapseOffset = collapseOffset;
        requestLayout();
    }

    /**
     * Opens the header, sliding the content down when anim is true and the layout is done.
     */
    public void openTopView(boolean anim) {
        if (anim && laidOut && dragContentView != null) {
            // smoothSlideViewTo returns true when there is distance to cover; computeScroll
            // continues the slide and the drag-state callbacks update the state.
            if (dragHelper.smoothSlideViewTo(dragContentView, dragContentView.getLeft(), topViewHeight)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Without animation the state jumps to EXPANDED and onLayout puts the content at the
            // header's bottom; the listener is not told.
            panelState = PanelState.EXPANDED;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragContentView != null) {
            // Content is as tall as the layout minus the offset, so when collapsed it reaches the
            // bottom; e.g. 1000 tall with offset 120 gives 880.
            int height = Math.max(0, getMeasuredHeight() - collapseOffset);
            dragContentView.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (topView == null || dragContentView == null) {
            return;
        }
        // The header's laid-out height sets the open position and the ratio range.
        topViewHeight = topView.getHeight();
        if (panelState == PanelState.EXPANDED) {
            contentTop = topViewHeight;
        } else if (panelState == PanelState.COLLAPSED) {
            contentTop = collapseOffset;
        }
        dragContentView.layout(0, contentTop, dragContentView.getMeasuredWidth(),
                contentTop + dragContentView.getMeasuredHeight());
        laidOut = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch mode off any drag in progress is cancelled and children get all events.
        if (!touchMode) {
            dragHelper.cancel();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Collapsed, an upward move belongs to the content (its list scrolls).
                if (panelState == PanelState.COLLAPSED && ev.getY() < downY) {
                    dragHelper.cancel();
                    return false;
                }
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchMode) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Places top between collapsed (0) and open (1); e.g. header 400, offset 100: top 250 gives
     * 0.5. A range of 0 or less gives 0.
     */
    private float slideRatio(int top) {
        int range = topViewHeight - collapseOffset;
        if (range <= 0) {
            return 0f;
        }
        return (top - collapseOffset) / (float) range;
    }

    private void setPanelState(PanelState state) {
        if (panelState != state) {
            panelState = state;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragContentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper start vertical drags on the content.
            return child == dragContentView ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Never above collapseOffset; downward the limit is the header's height, or the full
            // layout height with over-drag.
            int max = overDrag ? getHeight() : topViewHeight;
            return Math.max(collapseOffset, Math.min(top, max));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
            if (panelListener != null) {
                panelListener.onSliding(slideRatio(top));
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // At rest at or above the offset counts as collapsed; anywhere lower counts as
                // expanded.
                if (contentTop <= collapseOffset) {
                    setPanelState(PanelState.COLLAPSED);
                } else {
                    setPanelState(PanelState.EXPANDED);
                }
            } else {
                setPanelState(PanelState.SLIDING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            // Refresh is reported before the content settles back.
            if (overDrag && panelListener != null && slideRatio(top) > REFRESH_RATIO) {
                panelListener.onRefresh();
            }
            int middle = (topViewHeight + collapseOffset) / 2;
            int target;
            // A downward fling opens and any upward fling collapses; with no vertical speed the
            // midpoint decides. E.g. header 400, offset 100: midpoint 250, so a release at 300
            // opens and one at 200 collapses.
            if (yvel > 0 || (yvel == 0 && top > middle)) {
                target = topViewHeight;
            } else {
                target = collapseOffset;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
        }
    }
}
