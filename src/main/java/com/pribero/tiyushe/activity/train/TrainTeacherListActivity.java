/*
 * Lists the coaches of one school page by page. startAction passes the school id, initData
 * registers listeners and asks for page 1, and success hands the rows with their page number to
 * the adapter and decides whether another page exists. The fields page and isStartNet hold the
 * paging state shared by the pull-down listener, the end-of-list listener, the footer retry and
 * both reply handlers, with page set to -1 once the last page has arrived. Tapping a coach opens
 * TrainTeacherDetailActivity with that coach's id.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainTeacherAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.train.TrainTeacherEntity;
import com.pribero.tiyushe.model.train.TrainTeacherListData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 全部教练
 *
 */

public class TrainTeacherListActivity extends BaseActivity implements ListFooterView.ListFooterListener, HttpCallBackListener {

    PullToRefreshListView mPullListView;

    private TitleBarView titleBarView;
    /**
     * This is the next page to request, starting at 1. A value of -1 means the last page is
     * loaded, and reaching the list's end does nothing.
     */
    private int page;
    /**
     * This gate lets only one load-more request be in flight. It is cleared when a load-more
     * starts and set again only by a success that reports more pages.
     */
    private boolean isStartNet = true;
    private ListFooterView footerView;
    private TrainTeacherAdapter mTeacherAdapter;
    private PeiXunHttpRequest httpRequest;
    private String schoolId;

    public static void startAction(Context context, String schoolId) {
        Intent intent = new Intent(context, TrainTeacherListActivity.class);
        intent.putExtra("schoolId", schoolId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("全部教练");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        // Dividers are removed, and the footer is added to the inner ListView before the adapter
        // is set, so that it shows the load state at the list's end.
        ListView listView = mPullListView.getRefreshableView();
        listView.setDividerHeight(0);
        footerView = new ListFooterView(this);
        footerView.setFooterListener(this);
        listView.addFooterView(footerView);
        mTeacherAdapter = new TrainTeacherAdapter(mContext);
        mPullListView.setAdapter(mTeacherAdapter);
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
        httpRequest = new PeiXunHttpRequest(this);
        refresh();
        // refresh() only registers listeners, so no request can use schoolId before it is read
        // here. The first request is the httpData call below.
        schoolId = getIntent().getStringExtra("schoolId");
        page = 1;
        httpData();
        event();
    }

    //请求数据
    private void httpData() {
        // The page sent is whatever page holds at call time: 1 after a refresh, or the next page
        // after a success that had more.
        httpRequest.teacherList(0, page, schoolId, this);
    }


    private void event() {
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows that are not a TrainTeacherEntity, such as the footer, end in the empty
                // catch, so the tap does nothing.
                try {
                    Object obj = adapterView.getItemAtPosition(i);
                    TrainTeacherEntity entity = (TrainTeacherEntity) obj;
                    TrainTeacherDetailActivity.startAction(baseActivity,entity.getId());
                } catch (Exception e) {

                }
            }
        });
    }


    // 刷新
    private void refresh() {
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(
                                        AppUtil.getUpdataTime(baseActivity));
                        // A pull-down resets to page 1 and fetches again without checking
                        // isStartNet.
                        page = 1;
                        httpData();
                    }
                });
        mPullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {// 上拉加载更多
                // The next page loads only when more pages exist and no load is running, so
                // repeated end-of-list events send one request.
                if (page != -1 && isStartNet) {
                    isStartNet = false;
                    httpData();
                }
            }
        });
    }


    @Override
    public void footerFail() {
        // A retry from the footer resends the current page without checking isStartNet.
        httpData();
    }


    @Override
    public void success(int url, String s) {
        try {
            if (mPullListView != null) {
                // The refresh spinner is stopped first, so it ends even when the parsing below
                // throws.
                mPullListView.onRefreshComplete();
            }
            TrainTeacherListData listData = JSONObject.parseObject(s, TrainTeacherListData.class);
            mTeacherAdapter.addData(page, listData.getData());
            PageEntity pageEntity = listData.getPage();
            // With curpage 1 of pagetotal 3, page moves to 2 and the next load is allowed. With
            // curpage 3 of 3, page becomes -1 and the footer shows no more data.
            if (pageEntity.getCurpage() < pageEntity.getPagetotal()) {
                page++;
                isStartNet = true;
                footerView.hasMoreData();
            } else {
                page = -1;
                isStartNet = false;
                footerView.noMoreData();
            }
        } catch (Exception e) {
            // isStartNet stays false here, so reaching the list's end won't load again. Only
            // footerFail or a pull-down sends the next request.
            footerView.addDataFail();
            showShortToast("解析数据出错");
        }

    }

    @Override
    public void fail(int url, String code, String msg) {
        // As with a parse error, the spinner stops, the footer shows failure, and isStartNet stays
        // false.
        if (mPullListView != null) {
            mPullListView.onRefreshComplete();
        }
        footerView.addDataFail();
        showShortToast(msg);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_list;
    }


}
