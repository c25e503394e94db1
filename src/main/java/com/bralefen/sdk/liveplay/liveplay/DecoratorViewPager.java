/*
 * ViewPager that also feeds every touch event to registered extra views and can be locked from
 * paging. Each event goes to the touch views first, then to the pager itself only if canScroll is
 * true and scrollForbidden is false, and in that case the nested parent is also asked not to
 * intercept. setCanScroll, from ScrollController, and the forbiddenScroll/cancelForbiddenScroll
 * pair are separate switches, and paging works only while both allow it.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.detail.view.ScrollController;

import java.util.ArrayList;
import java.util.List;

public class DecoratorViewPager extends ViewPager implements ScrollController {

    private ViewGroup remoteView;
    /**
     * Views that receive a copy of each event dispatched to the pager; cleared on detach.
     */
    private List<View> touchViews = new ArrayList<View>();

    private boolean canScroll = true;
    private boolean scrollForbidden = false;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the parent that is asked not to intercept touch events.
     */
    public void setNestedParent(ViewGroup remoteView) {
        this.remoteView = remoteView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Copies go out before the scroll check, so these views still get events while paging is
        // locked.
        for (View view : touchViews) {
            if (view == null) {
                continue;
            }
            view.dispatchTouchEvent(ev);
        }
        if (canScroll && !scrollForbidden) {
            if (remoteView != null) {
                remoteView.requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning false, e.g. for ACTION_DOWN, means the pager and its children get no more
            // events of that gesture.
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (remoteView != null) {
            remoteView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (remoteView != null) {
            remoteView.requestDisallowInterceptTouchEvent(true);
        }
        try {
            // An IllegalArgumentException from the base class is logged and the event is treated
            // as unhandled instead of crashing.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void forbiddenScroll() {
        this.scrollForbidden = true;
    }

    public void cancelForbiddenScroll() {
        this.scrollForbidden = false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Null is ignored but duplicates are not, so adding the same view twice sends it every event
     * twice.
     */
    public void setTouchView(View view) {
        if (view != null) {
            touchViews.add(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registrations do not survive detaching; views must be added again after the pager is
        // reattached.
        touchViews.clear();
    }
}
