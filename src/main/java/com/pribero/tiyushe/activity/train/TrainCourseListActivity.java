/*
 * Shows a paged list of courses for a school or a coach, chosen by the "type" extra. The next page
 * is requested when the list comes to rest with its last row visible. The scroll listener and the
 * reply handler share two values. page holds the next page to ask for, or -1 once none remain.
 * isStartNet is true only while no request is pending and more pages exist. success fills the
 * adapter fresh for page 1 and appends for later pages, then reads the reply's "page" object to
 * advance or stop. Failures mark the footer so footerFail can retry.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainCourseAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.train.TrainCourseEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.List;

/**
 * 全部课程: the courses of a school (type 0) or of a coach (type 1); extras "type" and "id". A row
 * opens the course.
 */
public class TrainCourseListActivity extends BaseActivity implements ListFooterView.ListFooterListener, HttpCallBackListener {

    ListView mListView;

    private TitleBarView titleBarView;
    private int type;
    private String id;
    /**
     * Next page number to request. -1 means the last page was reached and scrolling no longer
     * fetches.
     */
    private int page;
    /**
     * Starts true, but initData sets it false before the first request. After that only a reply
     * reporting more pages sets it true again.
     */
    private boolean isStartNet = true;
    private ListFooterView footerView;
    private TrainCourseAdapter mCourseAdapter;
    private PeiXunHttpRequest httpRequest;

    public static void startAction(Context context, int type, String id) {
        Intent intent = new Intent(context, TrainCourseListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("全部课程");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        footerView = new ListFooterView(this);
        footerView.setFooterListener(this);
        mListView.addFooterView(footerView);
        mCourseAdapter = new TrainCourseAdapter(mContext);
        mListView.setAdapter(mCourseAdapter);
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
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        // Only installs the scroll listener. The first request is made by httpData below, after
        // page is set to 1.
        loadMore();
        page = 1;
        isStartNet = false;
        httpData();
        event();
    }

    private void httpData() {
        // Any type other than 1, including the default 0 when the extra is missing, asks for the
        // school's courses.
        if (type == 1) {
            httpRequest.teacherCourseList(0, page, id, this);
        } else {
            httpRequest.courseList(0, page, id, this);
        }
    }

    private void event() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A tap on the footer row yields no course, and the exception it raises is
                    // swallowed, so nothing opens.
                    TrainCourseEntity entity = (TrainCourseEntity) adapterView.getItemAtPosition(i);
                    TrainCourseDetailActivity.startAction(baseActivity, entity.getId());
                } catch (Exception e) {

                }
            }
        });
    }

    private void loadMore() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the last position is the footer row. For
                // example, with 10 courses the count is 11 and a request fires when the last
                // visible position is 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && page != -1 && isStartNet) {
                    // Cleared before sending so a second idle event cannot ask for the same page
                    // again.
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
    public void footerFail() {
        // Sends the current page again. success advances page only after a good reply, so this is
        // the page that failed.
        httpData();
    }

    @Override
    public void success(int url, String s) {
        try {
            JSONObject obj = JSONObject.parseObject(s);
            List<TrainCourseEntity> list = JSON.parseArray(obj.getString("data"), TrainCourseEntity.class);
            // page is still the number just requested, because it is incremented only further
            // down.
            if (page == 1) {
                mCourseAdapter.addFirst(list);
            } else {
                mCourseAdapter.addMore(list);
            }
            PageEntity pageEntity = obj.getObject("page", PageEntity.class);
            // With curpage 2 of pagetotal 3, page becomes 3 and loading continues. With curpage 3
            // of 3, page becomes -1 and loading stops.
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
            // page is not advanced and isStartNet stays false, so only the footer's retry sends
            // again.
            footerView.addDataFail();
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int url, String code, String msg) {
        // isStartNet stays false, so scrolling will not send again. Only the footer's retry,
        // through footerFail, repeats the request.
        footerView.addDataFail();
        showShortToast(msg);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_course_list;
    }
}
