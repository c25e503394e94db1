// Stand-in for the PullToRefresh library's PullToRefreshSwipemenuListview, which Maven Central does not serve: pull to refresh around a SwipeMenuListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.threehalf.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipemenuListview extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipemenuListview(Context context) {
        super(context);
    }

    public PullToRefreshSwipemenuListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context, attrs);
    }
}
