/*
 * Shows the user's training orders for the "type" extra in a pull-to-refresh list. Pulling reloads
 * page 1, reaching the last row asks for the next page, and the footer retries after a failure.
 * Each row's buttons open the rating, rating-view and refund screens. Replies are gathered in
 * orders, which is emptied on page 1 and appended to otherwise, then handed in full to the
 * adapter. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimplePositionAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.Event;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.train.TrainOrderEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的培训订单 (the user's training orders); extra "type". A row is rated, its rating looked at, or
 * a refund asked for; a rating (2167059) or a refund (2167058) sent back reloads the list.
 */
public class TrainOrderActivity extends BaseActivity implements ListFooterView.ListFooterListener, HttpCallBackListener {

    PullToRefreshListView mPullListView;

    private TitleBarView titleBarView;
    private int type;
    /**
     * Next page to request, or -1 once the last page has been loaded.
     */
    private int page;
    /**
     * True only after a reply said more pages remain. The last-item listener clears it before
     * requesting, so one page is asked for once.
     */
    private boolean isStartNet = true;
    private ListFooterView footerView;
    private SimplePositionAdapter<TrainOrderEntity> mOrderAdapter;
    private PeiXunHttpRequest httpRequest;
    /**
     * Every order received since the last page-1 reply, in the order the server sent them. The
     * adapter is refilled from this list on each reply.
     */
    private List<TrainOrderEntity> orders = new ArrayList<>();

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, TrainOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Registered before the screen is built so receiveEvent can fire. onDestroy undoes this.
        EventBusUtil.register(this);
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("我的培训订单");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        ListView listView = mPullListView.getRefreshableView();
        footerView = new ListFooterView(this);
        footerView.setFooterListener(this);
        // The footer goes on the inner ListView taken from the pull-to-refresh wrapper.
        listView.addFooterView(footerView);
        mOrderAdapter = new SimplePositionAdapter<TrainOrderEntity>(mContext, R.layout.item_train_order) {
            @Override
            public void getView(ViewHolder holder, final TrainOrderEntity item, final int position) {
                ((TextView) holder.getView(R.id.item_train_order_name)).setText(item.getCourseName());
                ((TextView) holder.getView(R.id.item_train_order_type)).setText(item.getCourseType());
                ((TextView) holder.getView(R.id.item_train_order_teacher)).setText("教练：" + item.getStaffName());
                ((TextView) holder.getView(R.id.item_train_order_price)).setText("￥" + item.getPrice());
                holder.getView(R.id.item_train_order_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the rating screen with this row's position and order id.
                        TrainCommentPublishActivity.startAction(baseActivity, position, item.getId());
                    }
                });
                holder.getView(R.id.item_train_order_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrainCommentLookActivity.startAction(baseActivity, item.getId());
                    }
                });
                holder.getView(R.id.item_train_order_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund screen receives the whole order serialised to JSON by
                        // fastjson, not only its id.
                        TrainRefundActivity.startAction(baseActivity, position, JSON.toJSONString(item));
                    }
                });
            }
        };
        mPullListView.setAdapter(mOrderAdapter);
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
        // Only installs the two listeners. page is set to 1 before the first request.
        refresh();
        page = 1;
        httpData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * An order rated (2167059) or refunded (2167058) elsewhere: the list is loaded again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event.getCode() == 2167059 || event.getCode() == 2167058) {
            // isStartNet is left as it is, and the reply sets it again from the page data.
            page = 1;
            httpData();
        }
    }

    private void httpData() {
        httpRequest.orderList(0, type, page, this);
    }

    private void refresh() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Updates the pull header's last-updated text before reloading from page 1.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(AppUtil.getUpdataTime(baseActivity));
                page = 1;
                httpData();
            }
        });
        mPullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a request is pending (isStartNet false) or after the last page
                // (page -1).
                if (page != -1 && isStartNet) {
                    isStartNet = false;
                    httpData();
                }
            }
        });
    }

    @Override
    public void footerFail() {
        httpData();
    }

    @Override
    public void success(int url, String s) {
        try {
            // Ends the pull indicator on every reply, not just pull reloads. The null check guards
            // against the view field having been cleared.
            if (mPullListView != null) {
                mPullListView.onRefreshComplete();
            }
            JSONObject obj = JSONObject.parseObject(s);
            List<TrainOrderEntity> list = JSON.parseArray(obj.getString("data"), TrainOrderEntity.class);
            // The rows shown so far, so that a later page is added after them.
            if (page == 1) {
                orders.clear();
            }
            orders.addAll(list);
            // The adapter gets the whole accumulated list each time. For example, 10 rows on page
            // 1 and 10 on page 2 give a 20-row list after the second reply.
            mOrderAdapter.addFirst(orders);
            PageEntity pageEntity = obj.getObject("page", PageEntity.class);
            // With curpage 1 of pagetotal 2, page becomes 2 and more can load. With curpage 2 of
            // 2, page becomes -1.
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
            // page is not advanced here, so the footer's retry asks for the same page.
            footerView.addDataFail();
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int url, String code, String msg) {
        // Stops the pull indicator on failure too, so it does not keep spinning.
        if (mPullListView != null) {
            mPullListView.onRefreshComplete();
        }
        footerView.addDataFail();
        showShortToast(msg);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_order;
    }
}
