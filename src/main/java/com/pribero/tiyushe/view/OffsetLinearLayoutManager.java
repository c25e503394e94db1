/*
 * Computes a pixel scroll offset for items of differing heights. Heights of laid-out children are
 * cached by adapter position after each layout and on each offset query. The offset is the sum of
 * the cached heights above the first visible item, plus how far that item has moved past the top.
 */
package com.pribero.tiyushe.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager whose computeVerticalScrollOffset gives the real number of
 * pixels scrolled, from the heights of the items seen so far (items differ in height).
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Entries change only when that position is laid out again; nothing is ever removed.
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        rememberHeights();
    }

    private void rememberHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            heightMap.put(getPosition(view), view.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        rememberHeights();
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstView == null) {
            return 0;
        }
        // getY is negative once the first item is partly scrolled off. Example: position 2 at y
        // -30, with positions 0 and 1 cached at 100 and 80, gives 180 + 30 = 210.
        int offsetY = -(int) firstView.getY();
        for (int i = 0; i < firstPosition; i++) {
            Integer height = heightMap.get(i);
            // A position that has never been laid out counts as 0, so the offset reads low until
            // those items have been seen.
            offsetY += height == null ? 0 : height;
        }
        return offsetY;
    }
}
