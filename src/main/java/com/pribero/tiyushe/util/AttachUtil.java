package com.pribero.tiyushe.util;

import android.widget.AbsListView;

public class AttachUtil {

    /**
     * Whether the list shows its top (the first row is fully in view, or there is no row), so a
     * header above it may be dragged.
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        return true;
    }
}
