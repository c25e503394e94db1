/*
 * Loads orders for one orderType and status into a ListView, page by page. initData creates the
 * request helper and asks for page 1; success replaces the list on page 1 or appends later pages,
 * then either advances page and arms isStartNet, or sets page to 0 and has the footer show no data
 * or no more data. The scroll listener fetches only when idle at the last row with both set, and
 * the footer's retry resends the current page.
 */
package com.pribero.tiyushe.activity.thread;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsOrderAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.threads.ThreadsOrderData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.ListFooterView;

/**
 * One status tab of the stringing orders: the orders of that status for the side orderType
 * (1 the stringer's, else the user's), a page at a time as the list reaches its end.
 */
public class ThreadsOrderBFragment extends BaseFragment implements HttpCallBackListener, ListFooterView.ListFooterListener {
    private ListView mListView;
    private ListFooterView footerView;
    private ThreadsOrderAdapter orderAdapter;
    private ThreadsHttpRequest httpRequest;

    private int orderType;
    private int status;
    /**
     * The next page to ask for; 0 once the last page has arrived.
     */
    private int page;
    /**
     * True only while a next page may be fetched; cleared before each scroll-triggered request so
     * repeated idle events do not send duplicates.
     */
    private boolean isStartNet;

    public static ThreadsOrderBFragment newInterest(int orderType, int status) {
        ThreadsOrderBFragment fragment = new ThreadsOrderBFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_threads_order;
    }

    @Override
    protected void initViews() {
        orderType = getArguments().getInt("orderType");
        status = getArguments().getInt("status");
        mListView = (ListView) findViewById(R.id.th_order_b_list);
        footerView = new ListFooterView(mContext);
        footerView.setFooterListener(this);
        // The footer is added before setAdapter, since older Android versions do not allow adding
        // a footer afterwards.
        mListView.addFooterView(footerView);
        orderAdapter = new ThreadsOrderAdapter(mContext, orderType);
        mListView.setAdapter(orderAdapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer row, so this fires when the footer is visible.
                // Example: 10 orders plus the footer give count 11, and the trigger is last
                // visible position 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && page != 0 && isStartNet) {
                    isStartNet = false;
                    httpData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        httpRequest = new ThreadsHttpRequest(mContext);
        page = 1;
        httpData();
    }

    /**
     * Reloads from page 1 (an order changed); a tab not shown yet loads when it is created.
     */
    public void refreshData() {
        if (httpRequest == null) {
            return;
        }
        page = 1;
        httpData();
    }

    private void httpData() {
        // success reads the page field when the reply arrives to decide between replacing and
        // appending.
        httpRequest.threadsOrderList(0, orderType, status, page, this);
    }

    @Override
    public void footerFail() {
        // Resends the same page, because page only advances on a successful reply.
        httpData();
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            ThreadsOrderData data = JSONObject.parseObject(response, ThreadsOrderData.class);
            // Page 1, including the reload from refreshData, replaces the list; any later page
            // appends.
            if (page == 1) {
                orderAdapter.addFirst(data.getData());
            } else {
                orderAdapter.addMore(data.getData());
            }
            PageEntity p = data.getPage();
            // Example: curpage 2 of pagetotal 3 moves page to 3 and allows another fetch; curpage
            // 3 of 3 sets page to 0, which blocks the scroll trigger.
            if (p.getCurpage() < p.getPagetotal()) {
                footerView.hasMoreData();
                page++;
                isStartNet = true;
            } else {
                page = 0;
                // An empty adapter after the last page means there are no orders at all, not just
                // the end of the list.
                if (orderAdapter.getCount() == 0) {
                    footerView.noData();
                } else {
                    footerView.noMoreData();
                }
            }
        } catch (Exception e) {
            // A parse failure leaves page unchanged, so the footer's retry asks for the same page
            // again.
            footerView.addDataFail();
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        footerView.addDataFail();
        ToastUtils.showShortToast(msg);
    }
}
