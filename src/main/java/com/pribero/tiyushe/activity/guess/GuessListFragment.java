/*
 * initData asks for page 1, and success puts the parsed rows into the adapter and moves page on.
 * The scroll listener asks for the next page only when the list is idle at its last row, page is
 * non-zero and isStartNet is set. isStartNet is cleared before each scroll-triggered request and
 * set again only after a page with more to follow, so repeated idle events cannot send a second
 * request while one is pending. On failure the footer's retry calls footerFail, which asks for the
 * same page again.
 */
package com.pribero.tiyushe.activity.guess;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.ListFooterView;

/**
 * A tab of the prediction hub: rows of one list reply ({"data":[rows],"page":PageEntity}), a page
 * at a time as the list reaches its end. Subclasses ask for a page and fill a row.
 */
public abstract class GuessListFragment extends BaseFragment implements HttpCallBackListener, ListFooterView.ListFooterListener {
    private ListView mListView;
    private ListFooterView footerView;
    private SimpleAdapter<JSONObject> adapter;
    protected HttpRequest httpRequest;

    /**
     * The next page to ask for; 0 once the last page has arrived.
     */
    private int page;
    /**
     * True only between a successful page that has more to follow and the next scroll-triggered
     * request.
     */
    private boolean isStartNet;

    public GuessListFragment() {
        super();
    }

    public GuessListFragment(Activity activity, Context context) {
        super(activity, context);
    }

    protected abstract void httpData(int page);

    protected abstract void showRow(ViewHolder holder, JSONObject row);

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_guess_list;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.guess_list);
        footerView = new ListFooterView(mContext);
        footerView.setFooterListener(this);
        mListView.addFooterView(footerView);
        adapter = new SimpleAdapter<JSONObject>(mContext, R.layout.item_guess_row) {
            @Override
            public void getView(ViewHolder holder, JSONObject item) {
                showRow(holder, item);
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount() counts the footer view too, so getCount() - 1 is the footer itself
                // and the list must be scrolled all the way down to it.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && page != 0 && isStartNet) {
                    isStartNet = false;
                    httpData(page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        httpRequest = new HttpRequest(mContext);
        // Page 1 marks the first load, which success uses to start the list with addFirst instead
        // of appending.
        page = 1;
        httpData(page);
    }

    @Override
    public void footerFail() {
        // page was not advanced by the failed request, so the retry asks for the same page again.
        httpData(page);
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            JSONObject data = JSON.parseObject(response);
            // Only the reply to page 1 starts the list; every later page is appended with addMore.
            if (page == 1) {
                adapter.addFirst(data.getJSONArray("data").toJavaList(JSONObject.class));
            } else {
                adapter.addMore(data.getJSONArray("data").toJavaList(JSONObject.class));
            }
            PageEntity p = data.getObject("page", PageEntity.class);
            // Example: curpage 2 of pagetotal 3 makes page 3 and re-arms scrolling; curpage 3 of 3
            // sets page to 0, which stops the scroll listener for good.
            if (p.getCurpage() < p.getPagetotal()) {
                footerView.hasMoreData();
                page++;
                isStartNet = true;
            } else {
                page = 0;
                // An empty adapter after the last page shows the no-data footer instead of
                // no-more.
                if (adapter.getCount() == 0) {
                    footerView.noData();
                } else {
                    footerView.noMoreData();
                }
            }
        } catch (Exception e) {
            // A malformed reply, a missing data array or a missing page object lands here; rows
            // already added stay. page is unchanged, and after a scroll-triggered request
            // isStartNet stays false, so only the footer retry can load that page.
            footerView.addDataFail();
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        // As with a parse failure, isStartNet is left false, so loading resumes only through
        // footerFail.
        footerView.addDataFail();
        ToastUtils.showShortToast(msg);
    }
}
