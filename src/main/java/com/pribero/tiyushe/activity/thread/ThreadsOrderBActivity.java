/*
 * Shows a threader's orders as four swipeable tabs, each a ThreadsOrderBFragment for the same
 * order type and a different status number. initView registers on the event bus and builds the
 * tabs, and onDestroy unregisters. receiveEvent refreshes some or all of the tabs according to the
 * event code.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 穿线师订单
 */

public class ThreadsOrderBActivity extends BaseActivity {
    PagerSlidingTabStrip mTabStrip;
    MyViewPager mViewPager;

    /**
     * Read from the intent in initView. It stays 0 when the extra is missing, since the field's
     * own default is passed as the fallback.
     */
    private int orderType;
    private List<String> title = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFragmentAdapter mHomeFragmentAdapter;
    /**
     * Kept alongside the fragments list so receiveEvent can refresh individual tabs.
     */
    private ThreadsOrderBFragment bFragment0, bFragment1, bFragment2, bFragment3;

    public static void startAction(Context context, int orderType) {
        Intent intent = new Intent(context, ThreadsOrderBActivity.class);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventBusUtil.register(this);
        TitleBarView barView = new TitleBarView(this);
        barView.setTitle("穿线师");
        barView.setDividerShow(View.GONE);
        orderType = getIntent().getIntExtra("orderType", orderType);
        initTab();
    }

    private void initTab() {
        title.add("待付款");
        title.add("已付款");
        title.add("已完成");
        title.add("退款");

        // Tab titles and status numbers pair by position: the tabs get statuses 1, 2, 5 and 3 in
        // that order, so the third tab uses 5, not 3.
        bFragment0 = ThreadsOrderBFragment.newInterest(orderType, 1);
        bFragment1 = ThreadsOrderBFragment.newInterest(orderType, 2);
        bFragment2 = ThreadsOrderBFragment.newInterest(orderType, 5);
        bFragment3 = ThreadsOrderBFragment.newInterest(orderType, 3);
        fragments.add(bFragment0);
        fragments.add(bFragment1);
        fragments.add(bFragment2);
        fragments.add(bFragment3);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);

        // Converts 2 dp to pixels for the current screen density; for example, density 2.0 gives 4
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        mTabStrip.setTextColorResource(R.color.gray_666666);
        mTabStrip.setTextSize(AppUtil.dip2px(mContext, 14));
        mTabStrip.setSelectdeTabTextSize(AppUtil.dip2px(mContext, 14));
        mTabStrip.setIndicatorWidth(AppUtil.dip2px(mContext, 30));
        mViewPager.setAdapter(mHomeFragmentAdapter);
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching this activity once it is
        // destroyed.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NdefineEntity ent) {
        if (ent == null) {
            return;
        }
        switch (ent.getCode()) {
            // Code 2167074 reloads all four tabs, 2167075 reloads only the first two, and other
            // codes are ignored.
            case 2167074:
                bFragment0.refreshData();
                bFragment1.refreshData();
                bFragment2.refreshData();
                bFragment3.refreshData();
                break;
            case 2167075:
                bFragment0.refreshData();
                bFragment1.refreshData();
                break;
        }
    }
}
