/*
 * Shows paged comments for one item, identified by infoId and module, filtered by a radio group
 * into all, image, good or negative. Pull-to-refresh and filter changes restart at page 1.
 * Reaching the last visible item loads the next page. Every request goes through httpData with the
 * current page and requestType. success passes the items to the adapter with their page number and
 * then either advances page or marks the end. page and isStartNet are the shared state that
 * decides what the next request asks for and whether a load-more may start.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainCommentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.train.TrainCommentData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 评价列表
 */
public class TrainCommentListActivity extends BaseActivity implements HttpCallBackListener, ListFooterView.ListFooterListener {

    private TitleBarView titleBarView;
    PullToRefreshListView mListView;
    private TrainCommentAdapter commentAdapter;
    private RadioGroup radioGroup;
    private PeiXunHttpRequest httpRequest;
    private View tableView;
    private ListFooterView footerView;
    private ListView listView;
    /**
     * The page number httpData requests next. It is reset to 1 by refresh or a filter change,
     * incremented after each page that has more, and set to 0 once the last page arrives.
     */
    private int page;
    /**
     * True while a load-more may start. It is cleared when one starts and set again only after a
     * page that has more, so at the end scrolling sends nothing.
     */
    private boolean isStartNet = true;
    private String infoId = "";
    private String module = "";
    /**
     * The filter sent with every request. It changes only through the radio group.
     */
    private String requestType = "all";

    public static void startAction(Context context, String id, String module) {
        Intent intent = new Intent(context, TrainCommentListActivity.class);
        intent.putExtra("infoId", id);
        intent.putExtra("module", module);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("全部评价");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        commentAdapter = new TrainCommentAdapter(mContext);
        // Looked up directly, not through a binding, and needed before event() registers its
        // listener.
        radioGroup = (RadioGroup) findViewById(R.id.train_comment_radiogroup);
        listView = mListView.getRefreshableView();
        footerView = new ListFooterView(this);
        footerView.setFooterListener(this);
        // The footer is added before the adapter is set, which older Android versions require for
        // footer views.
        listView.addFooterView(footerView);
        mListView.setAdapter(commentAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        infoId = intent.getStringExtra("infoId");
        // Both extras are null if the launcher did not supply them.
        module = intent.getStringExtra("module");
        httpRequest = new PeiXunHttpRequest(this);
        event();
        refresh();
        // Listeners are registered first. The first fetch then always starts at page 1.
        page = 1;
        httpData();
    }

    private void event() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.train_comment_table0:
                        requestType = "all";
                        break;
                    case R.id.train_comment_table1:
                        requestType = "image";
                        break;
                    case R.id.train_comment_table2:
                        requestType = "good";
                        break;
                    case R.id.train_comment_table3:
                        requestType = "negative";
                        break;
                }
                // The filter change does not touch isStartNet, so load-more stays as the previous
                // reply left it until this reply arrives.
                page = 1;
                httpData();
            }
        });
    }

    private void refresh() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The "last updated" label is refreshed on each pull.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppUtil.getUpdataTime(baseActivity));
                page = 1;
                httpData();
            }
        });
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The gate is cleared before the request, so repeated last-item callbacks during
                // one request send nothing more.
                if (page != -1 && isStartNet) {
                    isStartNet = false;
                    httpData();
                }
            }
        });
    }


    /**
     * Refresh, filter, load-more and footer retry all send command 1105 with the current page and
     * filter.
     */
    private void httpData() {
        httpRequest.commentList(1105, page, infoId, module, requestType, this);
    }

    @Override
    public void success(int code, String json) {
        try {
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
            TrainCommentData commentData = JSONObject.parseObject(json, TrainCommentData.class);
            // A reply for another page than the one now expected belongs to an earlier request.
            if (commentData.getPage() != null && commentData.getPage().getCurpage() != page) {
                return;
            }
            // The adapter receives the page number along with the items.
            commentAdapter.addData(page, commentData.getData());
            // Only a first page that has items scrolls the list back to the top.
            if (page == 1 && !AppUtil.isEmpty(commentData.getData())) {
                listView.setSelection(0);
            }
            PageEntity pb = commentData.getPage();
            // Example: curpage 1 of pagetotal 3 makes page 2 and re-enables load-more. curpage 3
            // of 3 sets page to 0, disables load-more, and the footer shows no more data.
            if (pb.getCurpage() < pb.getPagetotal()) {
                page++;
                isStartNet = true;
                footerView.hasMoreData();
            } else {
                page = 0;
                isStartNet = false;
                footerView.noMoreData();
            }
        } catch (Exception e) {
            footerView.addDataFail();
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int code, String result, String msg) {
        // The footer shows a failure. page is unchanged, so a retry asks for the same page.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        footerView.addDataFail();
        showShortToast(msg);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_comment_list;
    }

    @Override
    public void footerFail() {
        httpData();
    }
}
