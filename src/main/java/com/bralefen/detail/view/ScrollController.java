package com.bralefen.detail.view;

/**
 * A scrolling container that inner views can stop while they take a gesture.
 */
public interface ScrollController {
    void setCanScroll(boolean canScroll);

    void requestDisallowInterceptTouchEvent(boolean disallow);
}
