package com.pribero.tiyushe.myinterface;

/**
 * Told by a page inside a collapsible header whether its content is scrolled to the top, so the
 * header may be dragged only then.
 */
public interface ScrollIntercept {
    void TouchMode(boolean ViewPagerIsTop);
}
