/*
 * Contract for a page-change listener that attaches to a ViewPager, optionally at a start
 * position, can forward events to another listener and refreshes on data changes.
 */
package com.pribero.tiyushe.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
