/*
 * Shows a pull-to-refresh, paged list of training projects, filtered by the choices in a
 * TrainScreenView header plus a tag string that arrives over the event bus. Every reload path
 * resets page to 1 and calls httpData: pull-down, a filter change, a tag event, or retry in the
 * fail view. Scrolling to the last item fetches the next page instead. success parses the reply,
 * gives the rows to the adapter with the page just requested, and then either advances page or
 * marks the end of the list. The page and isStartNet fields together decide whether load-more may
 * fire again.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.ScreenPopOneAdapter;
import com.pribero.tiyushe.adapter.train.TrainScreenAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.Event;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.train.CondationData;
import com.pribero.tiyushe.model.train.TrainProjData;
import com.pribero.tiyushe.model.train.TrainProjEntity;
import com.pribero.tiyushe.model.train.TrainScreenTagEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.LoadFailView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.view.TrainView.TrainScreenView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainProjectScreenActivity extends BaseActivity implements
        HttpCallBackListener, ListFooterView.ListFooterListener, ScreenPopOneAdapter.TrainScreenListener {


    @BindView(R.id.train_sc_top)
    LinearLayout trainScreenTop;
    @BindView(R.id.train_screen_list)
    PullToRefreshListView mListView;
    private TitleBarView titleBarView;
    private TrainScreenView mTrainScreenView;
    /**
     * Next page to request. It is reset to 1 for a fresh query and incremented after each page
     * that reports more behind it. It is set to 0 once the last page has arrived.
     */
    private int page = 1;
    private PeiXunHttpRequest httpRequest;
    /**
     * Coordinates taken from the saved city and sent with every query; they stay empty strings
     * when no city is stored.
     */
    private String lat = "", lng = "";
    private TrainScreenAdapter mTrainScreenAdapter;
    /**
     * Load-more gate: cleared when a next-page request starts, and set again only when a reply
     * reports more pages, so repeated last-item callbacks don't stack requests.
     */
    private boolean isStartNet = true;
    private LoadFailView loadFailView;
    private ListFooterView footerView;
    CityEntity cityEntity;
    /**
     * Lets the filter options returned with a first page reach the screen view only once, even
     * though every page-1 reply is checked for them.
     */
    private boolean isFirst = true;
    /**
     * Extra filter string from the event bus, appended directly after the screen view's own
     * selection string on each request.
     */
    private String tagParams = "";
    private String cityCode = "";

    @Override
    public void initView() {
        EventBusUtil.register(this);
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("培训");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        mTrainScreenView = new TrainScreenView(this);
        mTrainScreenView.setScreenListener(this);
        trainScreenTop.addView(mTrainScreenView);
        mTrainScreenAdapter = new TrainScreenAdapter(this);
        loadFailView = new LoadFailView(this);
        footerView = new ListFooterView(mContext);
        footerView.setFoolterBg(R.color.bg_ui_color);
        footerView.setFooterListener(this);
        mListView.getRefreshableView().addFooterView(footerView);
        mListView.setAdapter(mTrainScreenAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours the status bar on the first resume only; clearing isFirstStart makes later
        // resumes skip it.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity,
                    getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        cityEntity = SharedPreUtil.getCity(baseActivity);
        if (cityEntity != null) {
            lat = cityEntity.getLat();
            lng = cityEntity.getLng();
        }
        // The fail view is put into its loading state before the first request, so success or fail
        // can replace it.
        loadFailView.loadStart();
        httpData();
        initEvents();
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_screen;
    }

    /**
     * Handles only event code 2167057: its data becomes the new tag string and the list reloads
     * from page 1. The String cast runs before the switch for every event, and a cast failure is
     * caught and leaves the query unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        try {
            String params = (String) event.getData();
            switch (event.getCode()) {
                case 2167057:
                    tagParams = params;
                    page = 1;
                    httpData();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initView.
        EventBusUtil.unregister(this);
    }

    private void initEvents() {
        refresh();
        loadFailView.refresh(new LoadFailView.LoadRefreshLister() {
            @Override
            public void refresh() {
                page = 1;
                httpData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions on the added footer give null here and are ignored.
                TrainProjEntity entity = (TrainProjEntity) parent.getItemAtPosition(position);
                if (entity == null) return;
                TrainProjDetailActivity.starAction(baseActivity, entity.getId());
            }
        });
    }

    private void refresh() {
        // 下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the refresh time, then restarts the query at page 1.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        AppUtil.getUpdataTime(baseActivity));
                page = 1;
                httpData();

            }

        });
        // 加载更多
        mListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        if (page == -1) return;
                        // Only one next-page request runs at a time; the flag stays cleared until
                        // success finds more pages.
                        if (isStartNet) {
                            isStartNet = false;
                            httpData();
                        }
                    }
                });

    }

    /**
     * Sends the current page, the saved coordinates, and the screen selection with tagParams
     * appended. The reply comes back to success or fail, with this activity as the listener.
     */
    private void httpData() {
        httpRequest.screenProj(0, page, lng, lat, mTrainScreenView.getSelectParams()+tagParams,cityCode, this);
    }

    @Override
    public void success(int classType, String result) {
        try {
            // Closes the pull header first, so it closes whether or not the parsing below
            // succeeds.
            mListView.onRefreshComplete();
            TrainProjData projData = JSONObject.parseObject(result, TrainProjData.class);
            // page still holds the number just requested here, because it is only advanced further
            // down.
            mTrainScreenAdapter.addData(page, projData.getData());
            PageEntity pageEntity = projData.getPage();
            // A first-page reply hides the loading view and, the first time, fills the filter
            // header from the returned condition.
            if (page == 1) {
                loadFailView.loadCancle();
                CondationData d = projData.getCondition();
                if(d!=null&&isFirst){
                    mTrainScreenView.setData(d.getRange(),d.getSort(),d.getSelect());
                    isFirst = false;
                }
            }
            // Example: curpage 2 of pagetotal 3 moves page to 3 and re-arms load-more. curpage 3
            // of 3 shows the no-more footer, sets page to 0 and leaves load-more disarmed.
            if (pageEntity.getCurpage() < pageEntity.getPagetotal()) {
                page++;
                footerView.hasMoreData();
                isStartNet = true;
            } else {
                footerView.noMoreData();
                page = 0;
                isStartNet = false;
            }
            // With pagetotal 0, the branch above already took the no-more path; this then replaces
            // the list with the empty-region view.
            if(pageEntity.getPagetotal()==0){
                loadFailView.noData("您所在地区暂无服务",R.drawable.ico_noservice);
            }
        } catch (Exception e) {
            if (page == 1) {
                loadFailView.loadFail();
            } else {
                footerView.addDataFail();
            }
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int classType, String result, String code) {
        // The null check covers a reply that arrives after the views are gone.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (page == 1) {
            loadFailView.loadFail();
        } else {
            footerView.addDataFail();
        }
    }

    @Override
    public void footerFail() {
        httpData();
    }

    @Override
    public void screen(TrainScreenTagEntity entity, int position) {
        page = 1;
        httpData();
    }
}
