/*
 * Shows one technician's detail screen: a header with avatar, name and star rating above a tab
 * strip and a ViewPager that holds a service page and an info page. Callers open it with
 * startAction, passing a JSON record that fills the header at once, or with startActionId, passing
 * only an id. initView reads these extras and then calls initTab, which builds both fragments from
 * the id, avatar, phone and name known at that moment. When the info fragment reports loaded data
 * through threadInfo, the header and the stored fields are refreshed and the service fragment gets
 * the new values. The call button dials the stored phone, and the share button shares what the
 * info fragment returns.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.threads.ThreadsEntity;
import com.pribero.tiyushe.model.threads.ThreadsInfoEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.easyratingbar.SimpleRating;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ThreadsDetailActivity extends BaseActivity implements ThreadsInfoFragment.ThreadsInfoListener {

    /**
     * The bound view fields are assigned by ThreadsDetailActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.proj_detail_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.proj_detail_title)
    TextView tvName;
    @BindView(R.id.proj_star)
    SimpleRating proStar;
    @BindView(R.id.th_tab)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.proj_detail_top)
    LinearLayout projDetailTop;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private HomeFragmentAdapter mHomeFragmentAdapter;
    private ArrayList<Fragment> fragments;
    private List<String> title = new ArrayList<>();

    private ThreadsServiceFragment serviceFragment;
    private ThreadsInfoFragment infoFragment;

    /**
     * Empty until initView reads the intent; both fragments receive it when they are created, so
     * it must be set before initTab runs.
     */
    private String id = "";
    /**
     * Used by the call button, so it holds whichever value came last: from the launch JSON or from
     * threadInfo.
     */
    private String phone = "";
    private String avatar = "";
    private String name = "";

    /**
     * The JSON is parsed into a ThreadsEntity in initView, and its business id replaces any id
     * extra.
     */
    public static void startAction(Context context, String datas) {
        Intent intent = new Intent(context, ThreadsDetailActivity.class);
        intent.putExtra("datas", datas);
        context.startActivity(intent);
    }

    /**
     * With only an id, the header stays blank until the info fragment delivers data through
     * threadInfo.
     */
    public static void startActionId(Context context, String id) {
        Intent intent = new Intent(context, ThreadsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        // Makes the status bar translucent over the header, then pads the header's top by the
        // status bar height so its contents sit below the bar.
        StatusBarUtil.setTranslucentForImageView(this, 1, projDetailTop);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        projDetailTop.setPadding(0, statusBarHeight, 0, 0);
        String datas = getIntent().getStringExtra("datas");
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        if (datas != null) {
            // A parse failure is swallowed: the fields keep their earlier values and the tabs are
            // still built.
            try {
                ThreadsEntity entity = JSONObject.parseObject(datas, ThreadsEntity.class);
                id = entity.getBusiness_id();
                phone = entity.getPhone();
                tvName.setText("" + entity.getName());
                avatar = entity.getAvatar();
                name = entity.getName();
                FrescoImgUtil.loadImage(entity.getAvatar(), ivIcon);
                proStar.setStar(entity.getCount(), entity.getNew_level());
            } catch (Exception e) {
            }
        }
        // Runs last, because the fragments copy id, avatar, phone and name when they are created.
        initTab();
    }

    private void initTab() {
        // Makes initTab run once; without this guard a second call would add the two titles to the
        // list again.
        if (fragments != null) {
            return;
        }
        fragments = new ArrayList<>();
        title.add("服务");
        title.add("资料");

        // The service fragment gets a snapshot of these values; later changes reach it only
        // through setUserData in threadInfo.
        serviceFragment = ThreadsServiceFragment.newInterest(id, avatar, phone, name);
        infoFragment = ThreadsInfoFragment.newInterest(id);
        // Registers this activity so the info fragment can call threadInfo once its data is
        // loaded.
        infoFragment.setInfoListener(this);

        fragments.add(serviceFragment);
        fragments.add(infoFragment);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);
        // Converts 4 dp to pixels using the display density; for example, a density of 3 gives a
        // 12 px gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        mTabStrip.setTextColor(Color.parseColor("#cc333333"));
        mTabStrip.setTextSize(AppUtil.dip2px(mContext, 16));
        mTabStrip.setSelectdeTabTextSize(AppUtil.dip2px(mContext, 16));
        mTabStrip.setIndicatorWidth(AppUtil.dip2px(mContext, 50));
        mTabStrip.setIndicatorType(1);
        mViewPager.setAdapter(mHomeFragmentAdapter);
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.proj_detail_back, R.id.proj_detail_call, R.id.proj_detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.proj_detail_back:
                finish();
                break;
            case R.id.proj_detail_call:
                // Dials the current phone, which is still an empty string if neither the launch
                // JSON nor threadInfo supplied one.
                AppUtil.tel(this, phone);
                break;
            case R.id.proj_detail_share:
                // infoFragment is null only before initTab has run.
                if (infoFragment != null) {
                    ShareUtil.showShare(baseActivity, "all", infoFragment.getShareData(), null);
                }
                break;
        }

    }

    @Override
    public void threadInfo(ThreadsInfoEntity data) {
        phone = data.getPhone();
        tvName.setText("" + data.getName());
        avatar = data.getAvatar();
        name = data.getName();
        FrescoImgUtil.loadImage(data.getAvatar(), ivIcon);
        proStar.setStar(data.getCount(), data.getNew_level());

        if (serviceFragment != null) {
            serviceFragment.setUserData(avatar, name, phone);
        }
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_detail;
    }
}
