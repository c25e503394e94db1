package com.bralefen.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that asks its listener for fresh data (pulled down at the top) and for more (at the
 * footer).
 */
public abstract class RefreshAbsListView extends ListView {

    public interface OnRefreshListener {
        void onHeaderRefresh();

        void onFooterRefresh();
    }

    public RefreshAbsListView(Context context) {
        super(context);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
