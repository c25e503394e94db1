/*
 * Adds a text footer and two refresh flags to the list. A touch that drags past the top starts a
 * header refresh in overScrollBy; a footer refresh starts when scrolling stops with the last row
 * in view, or when the footer is tapped. Each refresh sets a flag that blocks further starts until
 * the caller reports it finished through setHeaderRefreshFinish or setFooterRefreshFinish, and
 * setFooterRefreshNoMore stops footer refreshes altogether. The list is its own scroll listener,
 * so outside code must use setOnMyScrollListener.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * A refreshable list: pulling past the top asks for fresh data; reaching the end, or tapping the
 * footer, asks for more until the footer is set to "no more".
 */
public class RefreshListView extends RefreshAbsListView implements AbsListView.OnScrollListener {
    private OnRefreshListener refreshListener;
    private AbsListView.OnScrollListener myScrollListener;
    private TextView footView;
    private boolean headerRefreshEnable;
    private boolean footerRefreshEnable;
    private boolean showFooterIgnoreAnyCase;
    /**
     * When true, the footer shows footNoMoreText and startFooterRefresh does nothing.
     */
    private boolean noMore;
    /**
     * Set when a header refresh starts and cleared only by setHeaderRefreshFinish; while true,
     * neither another header refresh nor a footer refresh can start.
     */
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    private String footLoadingText = "";
    private String footNoMoreText = "";

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        // 12dp turned into pixels; at a density of 2.0 this is 24 pixels on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footView.setPadding(pad, pad, pad, pad);
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startFooterRefresh();
            }
        });
        // The list listens to its own scrolling so that it can start footer refreshes; outside
        // listeners are called from here afterwards.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, however many times an adapter is set, and it is added
        // before super.setAdapter so the list wraps the adapter together with it. Passing false
        // keeps the footer row from being selectable.
        if (getFooterViewsCount() == 0) {
            addFooterView(footView, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnMyScrollListener(AbsListView.OnScrollListener listener) {
        this.myScrollListener = listener;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        this.headerRefreshEnable = enable;
    }

    public void setFooterRefreshEnable(boolean enable) {
        this.footerRefreshEnable = enable;
        updateFooter();
    }

    public void setFootLoadingText(String text) {
        this.footLoadingText = text;
        updateFooter();
    }

    /**
     * The footer's text once there is no more.
     */
    public void setFootTextViewText(String text) {
        this.footNoMoreText = text;
        updateFooter();
    }

    public void setShowFooterIgnoreAnyCase(boolean show) {
        this.showFooterIgnoreAnyCase = show;
        updateFooter();
    }

    public void setFooterRefreshNoMore(boolean noMore) {
        this.noMore = noMore;
        updateFooter();
    }

    public void setFooterRefreshFinish() {
        footerRefreshing = false;
        updateFooter();
    }

    public void setHeaderRefreshFinish() {
        headerRefreshing = false;
    }

    private void updateFooter() {
        // footView is assigned only in init, which runs after the superclass constructor; until
        // then there is no footer to update.
        if (footView == null) {
            return;
        }
        // Once a footer exists, the list's adapter is a wrapper whose count includes headers and
        // footers. With one header, the footer and 3 data rows the count is 5, which is more than
        // 2, so hasItems is true; with no data rows it is 2, which is not more than 2.
        boolean hasItems = getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount();
        footView.setVisibility(footerRefreshEnable && (hasItems || showFooterIgnoreAnyCase) ? VISIBLE : GONE);
        // noMore takes priority over the loading text, so a list marked as having no more shows
        // that text even while a footer refresh is running.
        if (noMore) {
            footView.setText(footNoMoreText);
        } else if (footerRefreshing) {
            footView.setText(footLoadingText);
        } else {
            footView.setText(R.string.hj_ui_refresh_more);
        }
    }

    private void startFooterRefresh() {
        if (!footerRefreshEnable || noMore || footerRefreshing || headerRefreshing || refreshListener == null) {
            return;
        }
        // The flag is set before the listener is called, so further idle events or taps are
        // ignored until setFooterRefreshFinish.
        footerRefreshing = true;
        updateFooter();
        refreshListener.onFooterRefresh();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY during a touch means a drag past the top edge. The header refresh
        // starts at most once until setHeaderRefreshFinish, and never while a footer refresh is
        // running.
        if (isTouchEvent && deltaY < 0 && headerRefreshEnable && !headerRefreshing && !footerRefreshing
                && refreshListener != null) {
            headerRefreshing = true;
            refreshListener.onHeaderRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires once the footer row is in view. With 10 data
        // rows and the footer, the count is 11 and the last visible position must be 10.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startFooterRefresh();
        }
        // The outside listener is called after the list's own check.
        if (myScrollListener != null) {
            myScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (myScrollListener != null) {
            myScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
