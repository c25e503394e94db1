/*
 * Reports each newly selected gift page to the pager's indicator callback, together with the page
 * count taken from the pager's grid views.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.support.v4.view.ViewPager;

/**
 * Tells the indicator callback which gift page is shown.
 */
class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    private final GiftPagerView pager;

    PageChangeHandler(GiftPagerView pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // With no callback set, page changes go unreported.
        if (pager.indicatorCallback != null) {
            pager.indicatorCallback.onIndicatorChanged(position, pager.gridViews.size());
        }
    }
}
