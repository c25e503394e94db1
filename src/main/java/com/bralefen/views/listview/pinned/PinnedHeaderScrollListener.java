/*
 * Runs as the pinned list's scroll listener. It updates the list's shared float-layer fields
 * (mFloatLayer, mLayerOffset) through updateFloatLayer to match the first visible row, then
 * forwards both callbacks to the outside listener, mExterOnScrollListener. Nothing is pinned when
 * the list has no PinnedHeader or when the first visible row is not a data row.
 */
package com.bralefen.views.listview.pinned;

import android.widget.AbsListView;

/**
 * Keeps the pinned section row in step with the list, then tells the outside listener.
 */
class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
    private final PinnedHeaderRefreshListView listView;

    PinnedHeaderScrollListener(PinnedHeaderRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.mExterOnScrollListener != null) {
            listView.mExterOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Turns the list position into a data position: with one list header, first visible item 3
        // is data row 2.
        int position = firstVisibleItem - listView.getHeaderViewsCount();
        // The upper bound is the number of data rows, taken from the adapter's count minus the
        // list's headers and footers, so a first row at or past it is not a data row.
        if (listView.mPinnedHeader == null || position < 0
                || position >= listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount()) {
            // The list's own header is showing: nothing is pinned.
            listView.mFloatLayer = null;
        } else {
            // Pins the section row of the section that holds the first visible data row, at offset
            // 0.
            listView.updateFloatLayer(0, listView.mPinnedHeader.getSectionPosition(position));
            listView.mLayerOffset = 0;
        }
        // The outside listener runs after the float layer has been updated, so it sees the new
        // state.
        if (listView.mExterOnScrollListener != null) {
            listView.mExterOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
