/*
 * Category browsing screen with four tabs. After a 300 ms delay it asks the server for the
 * category version (request 2008) and compares it with the version inside the JSON cached by
 * SharedPreUtil. If they match, the tabs are built from the cache; otherwise the full list is
 * fetched (request 2007), cached and used. A failed version request falls back to the full fetch,
 * while a failed list request leaves the load-fail view showing. The "type" extra picks the tab
 * that is opened first.
 */
package com.pribero.tiyushe.activity.classification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.LoadFailView;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationActivity extends BaseActivity implements HttpCallBackListener{
	@BindView(R.id.cls_tabstrip)
    PagerSlidingTabStrip mTabStrip;
	@BindView(R.id.cls_viewpager)
    ViewPager mViewPager;

    /**
     * Tab titles are matched to fragments by index, so this order must match the order used in
     * initTab.
     */
    private List<String> title = new ArrayList<String>();
    private HomeFragmentAdapter mHomeFragmentAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private RightClassGameFragment rightClassGameFragment;
    private RightEventFragment rightEventFragment;
    private RightTechFragment rightTechFragment;
    private RightClassStarFragment rightClassStarFragment;

    private HttpRequest httpRequest;

    private LoadFailView loadFailView;
    private int type;

    /**
     * type is the index of the tab to open, from 0 to 3, and initTab passes it to setCurrentItem.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, ClassificationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_classification_new;
    }

    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("分类查找");
        titleBarView.setDividerShow(View.GONE);

        // With no extra, the first tab is used.
        type = getIntent().getIntExtra("type", 0);
        loadFailView = new LoadFailView(this);
        // The loading state stays visible until a successful response calls loadCancle, or a
        // failure calls loadFail.
        loadFailView.loadStart();
        loadFailView.refresh(new LoadFailView.LoadRefreshLister() {
            @Override
            public void refresh() {

            }
        });
    }

    @Override
    public void initData() {
        title.add("比赛");
        title.add("赛事");
        title.add("教学");
        title.add("球星");

        httpRequest = new HttpRequest(mContext);

        //获取版本
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpVersion();
            }
        }, 300);
    }

    private void httpVersion() {
        // The request id is what success and fail branch on: 2008 is the version check, 2007 is
        // the full list.
        httpRequest.GetCateList(2008, ApiUrl.getApiUrl("Cate.getVersion"), this);
    }

    private void httpData() {
        httpRequest.GetCateList(2007, ApiUrl.getApiUrl("Cate.getAllCateList"), this);
    }

    private void initTab(ClassificationObjEntity objEntity) {
        rightClassGameFragment = RightClassGameFragment.newInterest(this, mContext, objEntity, "比赛");
        rightEventFragment = RightEventFragment.newInterest(this, mContext, objEntity, 1, "赛事");
        rightTechFragment = RightTechFragment.newInterest(this, mContext, objEntity, 2);
        rightClassStarFragment = RightClassStarFragment.newInterest(this, mContext, objEntity, 3);

        fragments.add(0, rightClassGameFragment);
        fragments.add(1, rightEventFragment);
        fragments.add(2, rightTechFragment);
        fragments.add(3, rightClassStarFragment);

        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);
        // 4 dp is converted to pixels for the page gap; for example, a density of 2.0 gives 8 px.
        final float dividerWidth = 4;
        final int pm = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerWidth, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pm);

        mTabStrip.setTextColorResource(R.color.gray_666666);
        mTabStrip.setTextSize((int)  AppUtil.dip2px(mContext,16));
        mTabStrip.setSelectdeTabTextSize((int)  AppUtil.dip2px(mContext,16));
        mTabStrip.setIndicatorWidth((int) AppUtil.dip2px(mContext, 30));
        mTabStrip.setIndicatorType(1);

        mViewPager.setAdapter(mHomeFragmentAdapter);
        mTabStrip.setViewPager(mViewPager);

        // The starting tab is selected 100 ms after the adapter is attached, through the same
        // handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(type);
            }
        }, 100);

    }

    @Override
    public void success(int requestId, String result) {
        // An empty body is treated as a failure for both request ids.
        if (!TextUtils.isEmpty(result)) {
            if (requestId == 2007) {//获取分类列表
                try {
                    loadFailView.loadCancle();
                    // Parsing happens before caching, so a body that fastjson cannot parse is
                    // never stored. The catch shows the failure view again, since loadCancle has
                    // already run.
                    ClassificationObjEntity entity = JSON.parseObject(result, ClassificationObjEntity.class);
                    // The raw JSON is stored whole; the next version check reads its version field
                    // back from it.
                    SharedPreUtil.setClassification(mContext ,result);
                    initTab(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailView.loadFail();
                    showShortToast(R.string.data_err);
                }

            } else if (requestId == 2008) {//获取版本
                try {
                    // Any exception in this block, for example from a missing or unreadable cache,
                    // is caught and leads to the full fetch.
                    ClassificationObjEntity oldEntity = JSON.parseObject(
                            SharedPreUtil.getClassification(mContext), ClassificationObjEntity.class);
                    if (TextUtils.isEmpty(oldEntity.getVersion())) {
                        httpData();
                    } else {
                        // Versions are compared as plain strings: cached "3" and a reply of "3"
                        // reuse the cache, while a reply of "4" triggers request 2007.
                        if (result.equals(oldEntity.getVersion())) {
                            loadFailView.loadCancle();
                            initTab(oldEntity);
                        } else {//请求新数据
                            httpData();
                        }
                    }

                } catch (Exception e) {
                    httpData();
                }
            }
        }else{
            showShortToast("数据获取失败");
            loadFailView.loadFail();
        }
    }

    @Override
    public void fail(int requestId, String msg, String exception) {
        // The exception text is shown for both request ids before branching.
        ToastUtils.showShortToast(exception);
        if (requestId == 2007) {//获取分类列表
            loadFailView.loadFail();
        } else if (requestId == 2008) {//获取版本
            // A failed version check is not fatal; it simply goes on to the full list request.
            httpData();
        }
    }
}
