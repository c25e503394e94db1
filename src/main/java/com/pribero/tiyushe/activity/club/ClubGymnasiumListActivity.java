/*
 * Shows a list of gymnasiums that the caller passes in as JSON, and lets the user search them,
 * change city or area, filter by activity and page in more results from the server. Every server
 * call goes through httpData, which uses request code 1228; area lists use request code 2019, and
 * both kinds of response arrive in success or fail. Shared fields page, isFind and searchCount
 * decide whether a response replaces the main list, is appended to it, or fills the search
 * overlay. firstMapEntities holds the full, unfiltered list. It is sent back to the caller with
 * result code 300 when a row is picked, or 500 on exit after a server update.
 */
package com.pribero.tiyushe.activity.club;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.club.MapGymnasiumAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.AreaInfoEntity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.tiyushe.model.club.GysmnaiumData;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.TYSHttpRequest;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.util.dalog.AreaSelectorPopWindow;
import com.pribero.tiyushe.util.dalog.GymsScreenPopView;
import com.pribero.tiyushe.util.dalog.ListDialog;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves as the callback for HTTP results, area picks, filter picks, footer retries and
 * the map-app dialog. Each of these callbacks either refilters local data or calls httpData.
 */
public class ClubGymnasiumListActivity extends BaseActivity implements HttpCallBackListener, AreaSelectorPopWindow.OnAreaSelectListener, GymsScreenPopView.GymsActiListener, ListFooterView.ListFooterListener, ListDialog.onListDialgItemClickListener {

    private PullToRefreshListView mPullListView;
    private TextView txBack, txRight,txCity,txArea,txChoose;
    private ImageView imgChoose;
    private ClearEditText etContent;
    private ListView findList;
    /**
     * This is the trimmed search text. httpData sends it with every request, paging ones included,
     * so paging after a search keeps the keyword until the field is emptied.
     */
    private String finContent = "";
    /**
     * gysAdapter drives the main pull list in mode 0, and finAdapter drives the search overlay in
     * mode 1.
     */
    private MapGymnasiumAdapter gysAdapter, finAdapter;
    /**
     * This holds only the latest server page. Each 1228 response replaces it, and setData filters
     * it into an adapter.
     */
    private List<ClubMapEntity> mapEntities = new ArrayList<>();
    private TYSHttpRequest httRequest;
    /**
     * An empty areaId is what the "全部" entry in areaList carries, so choosing that entry sends an
     * empty area to the server.
     */
    public String cityId = "",areaId = "",cityName = "",areaNames = "";
    private UserHttpRequest userHttpRequest;
    private String gysMessage, lng, la,starAdr,endAdr,elng,elat;
    /**
     * page is -1 while only the intent's list is shown, and 0 once the last page has arrived; in
     * both cases paging stops. A value of 1 makes the next response replace the list, and larger
     * values append to it. chooseType is 0, 1 or 2 for all, with activity and without activity.
     * isFind is 0 to send a response to the search overlay and 1 to send it to the main list.
     * isDefaultArea is 1 only during the first area fetch.
     */
    private int page = -1,chooseType = 0,isFind=0,isDefaultArea = 0;
    /**
     * This is set after any main-list response. It makes the back button and the top bar return
     * code 500 with the updated list.
     */
    private boolean hasUpdate;
    private LinearLayout itemFindList;
    private GymsScreenPopView gymsScreenPopView;
    private ListFooterView footerView;
    /**
     * This unfiltered master list is what selector filters, what is returned to the caller, and
     * what pos indexes into.
     */
    private List<ClubMapEntity> firstMapEntities = new ArrayList<>();
    private AreaSelectorPopWindow areaSelectorPopWindow;
    /**
     * Holds the area choices for the current city, with "全部" first. It is cleared on a city change
     * so that the next tap on the area button fetches again.
     */
    List<AreaInfoEntity> areaList = new ArrayList<>();
    private ListDialog mapLocationDialog;//选择地图软件；
    private List<String> mapStrs = new ArrayList<>();//选择地图软件；
    /**
     * This indexes firstMapEntities, not the adapter, so it stays correct while a filter hides
     * rows.
     */
    private int pos;
    /**
     * Stops repeat last-item triggers from starting overlapping page requests. It is cleared when
     * a page request starts and set again only when a response reports more pages.
     */
    private boolean isStartNet = true;
    /**
     * Counts 1228 requests that have not yet returned after a search keystroke. Paging is blocked
     * while it is above zero.
     */
    private int searchCount = 0;

    /**
     * Launches with request code 100, and every value goes in as a string extra. The caller later
     * receives result code 300 with an index, or 500 with the list.
     */
    public static void startAction(Activity activity, String starAdr,String endAdr,String message, String lng, String la,String elng,String elat,String cityName,String areaName) {
        Intent intent = new Intent(activity, ClubGymnasiumListActivity.class);
        intent.putExtra("lng", lng);
        intent.putExtra("la", la);
        intent.putExtra("starAdr", starAdr);
        intent.putExtra("endAdr", endAdr);
        intent.putExtra("elng", elng);
        intent.putExtra("elat", elat);
        intent.putExtra("gysMessage", message);
        intent.putExtra("cityName", cityName);
        intent.putExtra("areaName", areaName);
        activity.startActivityForResult(intent, 100);
    }
    @Override
    public int bindLayoutResID() {
        return R.layout.activity_club_gymnasium_list;
    }

    @Override
    public void initView() {
        isSetStatusBar=false;
        // onItemClick treats dialog positions 0 and 1 as these two entries in this order.
        mapStrs.add("百度地图");
        mapStrs.add("高德地图");
        Intent intent = getIntent();
        gysMessage = intent.getStringExtra("gysMessage");
        lng = intent.getStringExtra("lng");
        la = intent.getStringExtra("la");
        starAdr=intent.getStringExtra("starAdr");
        endAdr=intent.getStringExtra("endAdr");
        elng=intent.getStringExtra("elng");
        elat=intent.getStringExtra("elat");
        areaNames = intent.getStringExtra("areaName");
        cityName = intent.getStringExtra("cityName");
        // init finds the views and attaches the pull and text listeners before the adapters exist.
        // This is why the text watcher null-checks finAdapter.
        init();
        gysAdapter = new MapGymnasiumAdapter(baseActivity, R.layout.item_map_gymnasium_list, 0, lng, la,starAdr,endAdr);
        finAdapter = new MapGymnasiumAdapter(baseActivity, R.layout.item_map_gymnasium_list, 1, lng, la,starAdr,endAdr);
        footerView = new ListFooterView(mContext);
        footerView.setFooterListener(this);
        // The footer starts in the no-more-data state because the first rows come from the intent,
        // not from a server page.
        footerView.noMoreData();
        mPullListView.getRefreshableView().addFooterView(footerView);// 添加底部视图
        mPullListView.setAdapter(gysAdapter);
        findList.setAdapter(finAdapter);
        findList.setVisibility(View.GONE);
        gymsScreenPopView = new GymsScreenPopView(baseActivity);
        gysAdapter.setGpsListener(new MapGymnasiumAdapter.GysGpsListener() {
            @Override
            public void gps(int position) {
                // The adapter position may point into a filtered subset. indexOf maps it back to
                // firstMapEntities, so onItemClick reads the entity the user tapped.
                pos = firstMapEntities.indexOf(gysAdapter.getItem(position));
                mapLocationDialog = new ListDialog(baseActivity, baseActivity, mapStrs);
                mapLocationDialog.setonListDialgItemClickListener(ClubGymnasiumListActivity.this);
            }

            @Override
            public void select(int position, int type, ClubMapEntity clubMapEntity) {
                if(type==0){
                    Intent intent = new Intent();
                    // The JSON and index go back to the caller with result code 300. The index
                    // points into that unfiltered list.
                    intent.putExtra("comment", JSON.toJSONString(firstMapEntities));
                    intent.putExtra("index", firstMapEntities.indexOf(clubMapEntity));
                    setResult(300,intent);
                    finish();
                }
            }
        });
        areaSelectorPopWindow=new AreaSelectorPopWindow(mContext);
        areaSelectorPopWindow.setOnAreaSelectListener(this);
        // Pull-to-refresh stays off until a city or area change switches it to PULL_FROM_START,
        // which is when page first becomes 1.
        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void initData() {
        try {
            // A parse failure is caught and logged, and firstMapEntities keeps its initial empty
            // list.
            firstMapEntities = JSON.parseArray(gysMessage, ClubMapEntity.class);
            gysAdapter.addFirst(firstMapEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!AppUtil.isEmpty(cityName)){
            // Every "市" is removed before the lookup and the display; for example, "杭州市" becomes
            // "杭州".
            cityName=cityName.replace("市","");
            CityEntity cityEntity = AppUtil.getCity(cityName);
            cityId=cityEntity.getCode();
            txCity.setText(cityName+"");
            // When a city code is known, areas are fetched in the background with isDefaultArea
            // set to 1. success then preselects an area instead of opening the selector.
            if(!AppUtil.isEmpty(cityId)){
                isDefaultArea=1;
                userHttpRequest.getArea(2019, ApiUrl.AREA_URL + cityId, this);
            }
        }
    }

    private void init() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.gys_list);
        txBack = (TextView) findViewById(R.id.topbar_back);
        txRight = (TextView) findViewById(R.id.topbar_right);
        etContent = (ClearEditText) findViewById(R.id.gys_content);
        findList = (ListView) findViewById(R.id.gys_find_list);
        itemFindList = (LinearLayout) findViewById(R.id.gys_find_item);
        txCity=(TextView)findViewById(R.id.gys_city);
        txArea=(TextView)findViewById(R.id.gys_area);
        txChoose=(TextView)findViewById(R.id.gys_choose);
        imgChoose=(ImageView) findViewById(R.id.gys_choose_select);
        txBack.setOnClickListener(baseActivity);
        txRight.setOnClickListener(baseActivity);
        txCity.setOnClickListener(baseActivity);
        txArea.setOnClickListener(baseActivity);
        imgChoose.setOnClickListener(baseActivity);
        httRequest = new TYSHttpRequest(baseActivity);
        userHttpRequest = new UserHttpRequest(baseActivity);
        itemFindList.setOnClickListener(baseActivity);
        itemFindList.setVisibility(View.GONE);
        // refresh and etOnclick register listeners on mPullListView and etContent, so they must
        // run after the findViewById calls above.
        refresh();
        etOnclick();
    }

    /**
     * type 1 means main-list paging and 0 means a search. page is sent as it stands, so a search
     * made before any paging sends "-1".
     */
    private void httpData(int type) {
        if(type==1) {//上拉加载
            if(gysAdapter!=null) gysAdapter.setType(1);
        }
        httRequest.ClubMapMark(1228, lng,la,elng,elat, finContent, type+"",cityId,areaId,page+"", this);
    }

    private void etOnclick() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends a new search and sets isFind to 0, so the next
                // 1228 response fills the overlay instead of the main list.
                finContent = etContent.getText().toString().trim();
                if(!AppUtil.isEmpty(finContent)) {
                    isFind=0;
                    searchCount++;
                    httpData(0);

                }else {
                    // Clearing the text hides and empties the overlay. finContent is now empty, so
                    // later page requests carry no keyword.
                    findList.setVisibility(View.GONE);
                    itemFindList.setVisibility(View.GONE);
                    if(finAdapter!=null)
                        finAdapter.removeAllData();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isFirstStart){
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.green));
            isSetStatusBar=false;
        }
    }

    private void refresh() {
        // 设置下拉
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                long currentTime = System.currentTimeMillis();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        AppUtil.getUpdataTime(baseActivity) + "");
                isFind=1;
                // page -1 means nothing has been fetched yet, so the spinner is closed without a
                // request.
                if(page==-1) {//本地首次数据
                    mPullListView.onRefreshComplete();
                    return;
                }
                // With page set to 1, setData clears firstMapEntities and replaces the adapter
                // contents when the response arrives.
                page=1;
                httpData(1);
            }
        });
        mPullListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {
                        // While searches are outstanding, reaching the end of the list does not
                        // start paging.
                        if(searchCount>0)
                            return;
                        isFind=1;
                        // 最后一条
                        if(page<=0)
                            return;
                        if(isStartNet) {
                            isStartNet = false;
                            httpData(1);
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gys_find_item://收起模糊搜索结果
                itemFindList.setVisibility(View.GONE);
                if(finAdapter!=null)
                    finAdapter.removeAllData();
                findList.setVisibility(View.GONE);
                return;
            case R.id.topbar_back:
            case R.id.topbar_right:
                //返回
                if(hasUpdate){
                    Intent intent = new Intent();
                    intent.putExtra("comment", JSON.toJSONString(firstMapEntities));
                    setResult(500,intent);
                }
                finish();
                return;
            case R.id.gys_city://选择城市
                // The chosen city comes back through onActivityResult, which acts only on request
                // code Constants.RESULT_CODE with result code ActGetCity.RET_CODE.
                ActGetCity.startActivityForResultAction(this,0);
                break;
            case R.id.gys_area: //获取区域
                        // Without a city code, the area button does nothing.
                        if(AppUtil.isEmpty(cityId)){
                            return;
                        }
                        AppUtil.clearInputMethod(v);
                        // The area list is cached per city. An empty cache triggers request 2019,
                        // and because isDefaultArea is then 0, success opens the selector once the
                        // list loads.
                        if(AppUtil.isEmpty(areaList)) {
                            showLoadingDialog();
                            userHttpRequest.getArea(2019, ApiUrl.AREA_URL + cityId, this);
                        }else{
                            areaSelectorPopWindow.showAtLocation(areaList, txArea, 0, 80, 0,0);
                        }
                break;
            case R.id.gys_choose_select://选择筛选条件
                        // The current chooseType is passed so the popup can reflect it; the pick
                        // comes back through selector.
                        gymsScreenPopView.showPopupWindow(chooseType,this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RESULT_CODE && resultCode == ActGetCity.RET_CODE) {
            try {
                // A missing extra or a wrong type throws, and the exception is caught and logged.
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                showShortToast(cityEntity.getCity()+"");
                // Picking the same city again is ignored. A new city resets area, filter and
                // paging to page 1, then fetches that first page.
                if(!cityId.equals(cityEntity.getCode())) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    cityId = cityEntity.getCode();
                    txCity.setText(cityEntity.getCity() + "");
                    txArea.setText("全部");//重置
                    areaId="";areaList.clear();
                    cityName=cityEntity.getCity()+"";areaNames="全部";
                    page=1;
                    isFind=1;
                    chooseType=0;
                    txChoose.setText("筛选条件：全部");
                    httpData(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAreaSelect(AreaInfoEntity city) {
        // A null pick is ignored. Otherwise, as with a city change, the filter resets and page 1
        // is fetched for the chosen area.
        if(city!=null){
            showShortToast(city.getAreaname());
            areaId=city.getId();
            txArea.setText(city.getAreaname()+"");
            areaNames=city.getAreaname()+"";
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            page=1;
            isFind=1;
            chooseType=0;
            txChoose.setText("筛选条件：全部");
            httpData(1);
        }
    }

    @Override
    public void success(int requestCode, String result) {
        dismissLoadingDialog();
        // Both request codes close the pull spinner and the loading dialog before parsing.
        mPullListView.onRefreshComplete();
        switch (requestCode){
            case 1228:
                // The count drops on any 1228 response, search or paging alike, and never goes
                // below zero.
                if(searchCount>0)
                    searchCount--;
                try {
                    GysmnaiumData data = JSONObject.parseObject(result,GysmnaiumData.class);
                    mapEntities=data.getList();
                    setData();
                    if(isFind==1){//上拉加载
                        hasUpdate=true;
                        // A request for page 1 that gets curpage 1 and pagetotal 3 moves page to 2
                        // and reopens paging. A response with curpage equal to pagetotal sets page
                        // to 0, which stops later last-item requests.
                        if(data.getPages().getCurpage()<data.getPages().getPagetotal()){//还有下页
                            page++;
                            isStartNet=true;
                            footerView.hasMoreData();
                        }else {
                            page=0;
                            footerView.noMoreData();
                        }
                        firstMapEntities.addAll(mapEntities);
                    }
                }catch (Exception e){
                    // A parse failure also marks the footer as failed for a page request.
                    // isStartNet stays false, so only the footer retry requests again.
                    showShortToast(getResources().getString(R.string.data_err));
                    if(isFind==1)//上拉加载
                        footerView.addDataFail();
                }
                break;
            case 2019:
                try {
                    // A "全部" entry with an empty id is put in front of the server areas, so the
                    // selector always offers "no area filter".
                    List<AreaInfoEntity> cityEntities=JSON.parseArray(result, AreaInfoEntity.class);
                    areaList.clear();
                    AreaInfoEntity areaInfoEntity=new AreaInfoEntity();
                    areaInfoEntity.setAreaname("全部");
                    areaInfoEntity.setId("");
                    areaList.add(0,areaInfoEntity);
                    areaList.addAll(cityEntities);
                    // isDefaultArea is 1 only for the fetch started from initData. It preselects
                    // the area whose name ends the passed-in area name. The flag is cleared either
                    // way, so the next fetch opens the selector.
                    if(isDefaultArea==1) {//默认区域
                        if (!AppUtil.isEmpty(areaNames)) {
                            for (int i = 0; i < cityEntities.size(); i++) {
                                // A passed name such as "浙江省杭州市西湖区" matches the entry "西湖区". The
                                // loop keeps going, so the last matching entry sets areaId.
                                if(areaNames.endsWith(cityEntities.get(i).getAreaname())){
                                    txArea.setText(areaNames);
                                    areaId = cityEntities.get(i).getId();
                                    isDefaultArea=0;
                                }
                            }
                        }else{
                            isDefaultArea=0;
                        }
                        isDefaultArea=0;
                    }else {
                        // An area fetch started by the user opens the selector as soon as the list
                        // has loaded.
                        areaSelectorPopWindow.showAtLocation(areaList, txArea, 0, 80, 0,0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showShortToast("解析数据出错");
                }

                break;
        }
    }

    /**
     * Filters the latest page by chooseType. A hasActivity value of "0" means no activity, and any
     * other value counts as having one. The result goes to the overlay, replaces the main list, or
     * is appended to it.
     */
    private void setData() {
        List<ClubMapEntity> list=new ArrayList<>();
        for (int i = 0; i < mapEntities.size(); i++) {
            if(chooseType==1){//有活动
                if(!mapEntities.get(i).getHasActivity().equals("0")){
                    list.add(mapEntities.get(i));
                }
            }else if(chooseType==2){
                if(mapEntities.get(i).getHasActivity().equals("0")){
                    list.add(mapEntities.get(i));
                }
            }else {
                list.add(mapEntities.get(i));
            }
        }
        // A search replaces the overlay contents each time, and an empty result hides the overlay
        // instead of showing an empty list.
        if(isFind==0){//模糊搜索
            if(!AppUtil.isEmpty(list)){
                findList.setVisibility(View.VISIBLE);
                itemFindList.setVisibility(View.VISIBLE);
                finAdapter.addFirst(list);
            }else {
                findList.setVisibility(View.GONE);
                itemFindList.setVisibility(View.GONE);
                finAdapter.removeAllData();
            }
        }else if(page==1){
            firstMapEntities.clear();
            gysAdapter.addFirst(list);
        }else {
            gysAdapter.addMore(list);
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        // Only 1228 failures lower the search count, because area requests never raised it.
        if(requestCode==1228 && searchCount>0)
            searchCount--;
        mPullListView.onRefreshComplete();
        dismissLoadingDialog();
        showShortToast(msg);
        if(isFind==1)//上拉加载
            footerView.addDataFail();
    }

    /***
     * 筛选条件
     */
    @Override
    public void selector(int type) {
        // Refilters firstMapEntities locally with no request. A type other than 0 to 2 leaves the
        // label blank and shows every item.
        chooseType=type;
        String strChoose="";
        if(type==0){
            strChoose="全部";
        }else if(type==1){
            strChoose="有活动";
        }else if(type==2){
            strChoose="无活动";
        }
        List<ClubMapEntity> list=new ArrayList<>();
        for (int i = 0; i < firstMapEntities.size(); i++) {
            if(chooseType==1){//有活动
                if(!firstMapEntities.get(i).getHasActivity().equals("0")){
                    list.add(firstMapEntities.get(i));
                }
            }else if(chooseType==2){
                if(firstMapEntities.get(i).getHasActivity().equals("0")){
                    list.add(firstMapEntities.get(i));
                }
            }else {
                list.add(firstMapEntities.get(i));
            }
        }
        txChoose.setText("筛选条件："+strChoose);
        gysAdapter.addFirst(list);
    }

    @Override
    public void footerFail() {
        httpData(1);
    }

    @Override
    public void onBackPressed() {
        // Matches the top-bar back path, so either way of leaving returns code 500 with the list
        // once the server has updated it.
        if(hasUpdate) {
            Intent intent = new Intent();
            intent.putExtra("comment", JSON.toJSONString(firstMapEntities));
            setResult(500, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 checks for the first map app's package and passes the start addresses, start
        // coordinates and the chosen gym's coordinates. Position 1 passes only the gym's
        // coordinates. Position 2 does nothing.
        switch (position) {
            case 0:
                if (AppUtil.isInstallByread("com.baidu.BaiduMap")) {
                    AppUtil.toBiduMap(baseActivity,starAdr,endAdr,lng+"",la+"",firstMapEntities.get(pos).getLng()+"",firstMapEntities.get(pos).getLat()+"");
                } else {
                    showShortToast("请安装该地图软件");
                }
                break;
            case 1:
                if (AppUtil.isInstallByread("com.autonavi.minimap")) {
                    AppUtil.toGaodeMap(baseActivity, firstMapEntities.get(pos).getLng()+"", firstMapEntities.get(pos).getLat()+"");

                } else {
                    showShortToast("请安装该地图软件");
                }
                break;
            case 2:
                //取消
                break;

        }
    }
}
