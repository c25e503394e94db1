/*
 * Lets the user pick a gymnasium on a Baidu map and hands the choice back as a callback string
 * through the notification center under "chooseGys". initView reads the callback names and create
 * URL from the "webMsg" JSON extra, then builds the views and starts location. The first usable
 * fix centres the map, sets the city title and calls httpData. Its response (tag 1228) becomes
 * mapEntities, and the first entry is preselected. Marker taps, list "gps" taps and map drags
 * re-select or refetch. A city picked in ActGetCity is geocoded (tag 1229) and the map moves
 * there, which triggers a refetch.
 */
package com.pribero.tiyushe.activity.localservices;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.adapter.circle.CoachGysAdapter;
import com.pribero.tiyushe.adapter.club.MapGymnasiumAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.AddressCoomponent;
import com.pribero.tiyushe.model.club.BaiduGeoCodeData;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.tiyushe.model.club.GysmnaiumData;
import com.pribero.tiyushe.model.web.ChooseEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.TYSHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class BaiduCoachActivity extends BaseActivity implements HttpCallBackListener, MapGymnasiumAdapter.GysGpsListener {
    // 定位相关
    private LocationClient mLocClient;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TYSHttpRequest tysHttpRequest;
    private TitleBarView titleBarView;
    private TextView txCity;
    private TextView txConfirm;
    /**
     * Venue list from the last 1228 response; marker titles and list positions are indexes into
     * it.
     */
    private List<ClubMapEntity> mapEntities;
    /**
     * One-element list holding only the selected venue, passed to the adapter's addFirst.
     */
    private List<ClubMapEntity> mapEntitiesNow = new ArrayList<>();
    private CoachGysAdapter coachGysAdapter;
    private ListView mListView;
    private RelativeLayout itemGys;
    private String cityName;
    private LatLng centerLatLng;//中心点
    private ImageView imgLocation;
    private LatLng myLatLng;
    //webview传递参数
    private String webMsg;
    private String onCancel;
    private String onChoose;
    /**
     * Venue sent by the confirm button; set on each successful load and on each selection change.
     */
    private ClubMapEntity mapEntity;//上一次选择的
    /**
     * Request code used to match the ActGetCity result in onActivityResult.
     */
    private static final int CITY_ENTITY=501;
    private String createUrl;

    public static void startAction(Context context, String webMsg) {
        Intent intent = new Intent(context, BaiduCoachActivity.class);
        intent.putExtra("webMsg", webMsg);
        context.startActivity(intent);
    }
    @Override
    public int bindLayoutResID() {
        return R.layout.acitivity_local_baidu_coach;
    }
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        markDefault = BitmapDescriptorFactory.fromResource(R.drawable.mark_default);
        markSelect = BitmapDescriptorFactory.fromResource(R.drawable.mark_select);
         // If parsing fails, onCancel, onChoose and createUrl stay null: back then sends no
         // callback, confirm does nothing and no create button is shown.
         webMsg =  getIntent().getStringExtra("webMsg");
        try {
            ChooseEntity coach= JSON.parseObject(webMsg ,ChooseEntity.class);
        onCancel=coach.getOnCancel();
        onChoose=coach.getOnChoose();
            createUrl=coach.getArenaCreateUrl();
        }catch (Exception e){
            showShortToast("获取回调数据失败");
        }
        // init must run after createUrl is parsed, because it decides from createUrl whether to
        // show the right-hand "create" button.
        init();
        initMap();
    }

    private void init() {
        tysHttpRequest=new TYSHttpRequest(baseActivity);
        txConfirm= (TextView) findViewById(R.id.map_coach_confirm);
        mListView= (ListView) findViewById(R.id.map_coach_gyslist);
        itemGys= (RelativeLayout) findViewById(R.id.map_coach_gyslist_item);
        imgLocation= (ImageView) findViewById(R.id.map_location);
        coachGysAdapter=new CoachGysAdapter(baseActivity,R.layout.item_coach_gys,this);
        mListView.setAdapter(coachGysAdapter);
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)itemGys.getLayoutParams();
        // Fixes the venue list container at 280dp, converted to pixels for this screen's density.
        params.height= AppUtil.dip2px(baseActivity,280);
        itemGys.setLayoutParams(params);
        titleBarView=new TitleBarView(baseActivity);
        txCity=titleBarView.getTxTitle();
        Drawable rdrawable=getResources().getDrawable(R.drawable.icon_white_arrow_down);rdrawable.setBounds(0, 0, rdrawable.getMinimumWidth(), rdrawable.getMinimumHeight());
        txCity.setCompoundDrawables(null,null,rdrawable,null);
        txCity.setOnClickListener(baseActivity);
        if(!AppUtil.isEmpty(createUrl)) {
            titleBarView.setRight("创建球馆", baseActivity);
        }
        titleBarView.getBack().setOnClickListener(baseActivity);
        imgLocation.setOnClickListener(baseActivity);
        txConfirm.setOnClickListener(baseActivity);
     }
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener=new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The centre is recorded even when the fetch is skipped, so the next request uses the
            // latest map position.
            centerLatLng=mapStatus.target;
            // isNotify starts false, so the first finished map move only arms the flag. gps()
            // clears it again so that its own animated move does not trigger a refetch.
            if(!isNotify){
                isNotify=true;
                return;
            }
            if(centerLatLng!=null){
                httpData();
            }
        }
    };

    BitmapDescriptor markDefault,markSelect;
    private boolean isNotify;
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.club_mapview);
         mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        mLocClient = new LocationClient(baseActivity);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Scan span is in milliseconds, so 100000 asks for a fix roughly every 100 seconds until
        // the listener stops the client.
        option.setScanSpan(100000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Sends both the user's fix and the map centre. myLatLng is only assigned in the location
     * listener, so nothing is sent until a location fix has arrived.
     */
    private void httpData() {
        if (myLatLng == null) {
            return;
        }
        showLoadingDialog();
        // The request sends longitude before latitude for both points. The response arrives in
        // success with the same tag 1228.
        tysHttpRequest.ClubMapMark(1228,""+myLatLng.longitude,""+myLatLng.latitude
        ,""+centerLatLng.longitude,""+centerLatLng.latitude,"" ,"0","","","",this);
    }

    /*在地图上标记位置*/
    private void notifyMark(List<ClubMapEntity> locationList) {
        // Markers are cleared and rebuilt from the whole list on every call, so only the current
        // selection shows the select icon.
        mBaiduMap.clear();  //清除当前图层的覆盖物。
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(int i=0;i<locationList.size();i++) {
            double lat = Double.parseDouble(locationList.get(i).getLat());
            double lng = Double.parseDouble(locationList.get(i).getLng());
            LatLng latLng1 = new LatLng(lat, lng);     //纬度、经度
            MarkerOptions op;
            // Type 2 marks the selected venue, and the map centre follows it. Type 1 and any other
            // value get the default icon.
            if (locationList.get(i).getMarkType() == 1) {
                // The title holds the list index as a string, which markerClickListener parses
                // back, so indexes stay valid only while mapEntities is unchanged.
                op = new MarkerOptions().icon(markDefault).position(latLng1).title("" + i);
            } else if (locationList.get(i).getMarkType() == 2) {
                op = new MarkerOptions().icon(markSelect).position(latLng1).title("" + i);
                centerLatLng=latLng1;
            } else {
                op = new MarkerOptions().icon(markDefault).position(latLng1).title("" + i);
            }
            mBaiduMap.addOverlay(op);   //在图层上添加marker
            builder.include(latLng1); //将指定经纬度添加到该构造器构建的边界中
        }
    }

    /*切换选中的标记：更新图标和列表，注意每次点击时都要更新数据的状态*/
    private int oldTag = 0;
    private void select(int newTag) {
        // Selecting the current venue again does nothing. For example, with oldTag 0, select(3)
        // resets entry 0 to type 1, marks entry 3 type 2, shows entry 3 first in the list, redraws
        // markers and stores 3. A second select(3) returns at once.
        if (oldTag != newTag) {
            // When oldTag is -1 there is no previous entry to reset.
            if (oldTag != -1) {
                mapEntities.get(oldTag).setMarkType(1);
            }
            mapEntities.get(newTag).setMarkType(2);
            mapEntitiesNow.clear();
            mapEntitiesNow.add(mapEntities.get(newTag));
            coachGysAdapter.addFirst(mapEntitiesNow);
            notifyMark(mapEntities);
            mapEntity=mapEntities.get(newTag);
            oldTag= newTag;
        }
    }

    /*Maker被点击时的响应事件*/
    BaiduMap.OnMarkerClickListener markerClickListener=new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if(marker.getTitle()!=null&&!AppUtil.isEmpty(mapEntities)){
                try {
                    // A title that is not a number, or an index outside the list, throws and is
                    // only logged, so the selection stays unchanged.
                    int index=Integer.parseInt(marker.getTitle());
                    select(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Returning true keeps the tap from also reaching the map.
            return true;    //消费了marker的点击事件，不会触发地图的事件
        }
    };
    /**
     * 手动发起定位请求（点击回到我的位置）
     */
    public void requestLocation() {
        if (mLocClient != null) {
            // start is called first so a stopped client (stopped after the first address fix) is
            // revived before requestLocation; requestLocation runs only if the client reports it
            // has started.
            mLocClient.start();
        }
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_back:
                //取消
                if(!AppUtil.isEmpty(onCancel)){
                    // With onCancel "close", for example, the string sent is "close()".
                    String callback=onCancel+"()";
                    getNotificationCenter().sendNotification("chooseGys", callback);
                }
                finish();
                break;
            case R.id.map_location:
                requestLocation();
                break;
            case R.id.topbar_title:
                // The chosen city comes back through onActivityResult with this request code.
                startActivityForResult(new Intent(mContext,ActGetCity.class),CITY_ENTITY);
             break;
            case R.id.map_coach_confirm:
                // Confirm closes the screen only when a venue has been selected and a choose
                // callback exists; otherwise the tap is ignored.
                if(mapEntity!=null&&onChoose!=null) {
                    // The callback wraps the entity's JSON: onChoose "pick" gives "pick({...})".
                    String callBackStr = onChoose + "(" + JSON.toJSONString(mapEntity) + ")";
                    getNotificationCenter().sendNotification("chooseGys", callBackStr);
                    finish();
                }
                break;
            case R.id.topbar_right:
               if(!AppUtil.isEmpty(createUrl)){
                   WebViewActivity.startAction(baseActivity,"",createUrl,"","","",0);
               } else {
                   showShortToast("暂时无法创建球馆");
               }
                break;
            default:
                break;
        }
    }

    @Override
    public void success(int requestTag, String response) {
        dismissLoadingDialog();
        // Each response is told apart by the tag passed when the request was made: 1228 for the
        // venue search, 1229 for the city geocode.
        if (requestTag == 1228) {//场馆数据
            try {
                GysmnaiumData gysmnaiumData = JSONObject.parseObject(response, GysmnaiumData.class);
                mapEntities=gysmnaiumData.getList();
                // An empty or null list leaves the previous markers, list and selection as they
                // were.
                if(!AppUtil.isEmpty(mapEntities)){
                    mapEntitiesNow.clear();
                    mapEntitiesNow.add(mapEntities.get(0));
                    coachGysAdapter.addFirst(mapEntitiesNow);
                    // A new list resets the selection to entry 0, so the old oldTag never points
                    // into the new list.
                    oldTag = 0;
                    mapEntity=mapEntities.get(0);
                    mapEntities.get(0).setMarkType(2);
                    notifyMark(mapEntities);
                }
            } catch (Exception e) {
                showShortToast(getResources().getString(R.string.data_err));
            }
        }
        else if(requestTag==1229){
            try {
                BaiduGeoCodeData baiduGeoCodeData= JSON.parseObject(response,BaiduGeoCodeData.class);
                AddressCoomponent component=baiduGeoCodeData.getLocation();
                String lat=component.getLat();
                String lng=component.getLng();
                // Moving the map ends in onMapStatusChangeFinish, which fetches venues around the
                // city centre if isNotify is set.
                moveCenter(new LatLng(Double.parseDouble(lat),Double.parseDouble(lng)));
            } catch (Exception e) {
                showShortToast(getResources().getString(R.string.data_err));
            }
        }
    }

    @Override
    public void fail(int requestTag, String response, String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // map view 销毁后不在处理新接收的位置；服务端定位失败时也不处理
            if (location != null && mMapView != null && location.getLocType() != BDLocation.TypeServerError) {
                // The map and views are updated inside a Runnable posted to mHandler rather than
                // directly in the SDK callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                        mBaiduMap.setMyLocationData(locData);
                        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        // The map centre is reset to the user's fix, so the next search is centred
                        // on the user.
                        centerLatLng=myLatLng;
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
                        mBaiduMap.animateMapStatus(u);
                        // Only a fix that carries an address sets the city, loads venues and stops
                        // the client. Fixes without an address keep the client running at the scan
                        // span.
                        if (location.getAddrStr() != null) {
                            txCity.setText(location.getCity()+"");
                            httpData();
                            mLocClient.stop();//关闭定位
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CITY_ENTITY:
                if (resultCode == ActGetCity.RET_CODE) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                    showShortToast("" + cityEntity.getCity());
                    // cityName starts null, so the first city chosen always differs and is
                    // geocoded. Picking the same city again does nothing.
                    if(!cityEntity.getCity().equals(cityName)){
                        cityName=cityEntity.getCity();
                        txCity.setText(cityEntity.getCity());
                        // The city name is passed for both geocoder arguments. The result arrives
                        // in success as tag 1229.
                        tysHttpRequest.baiduapiGeoCoder(1229,cityName,cityName,this);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void select(int v, int type, ClubMapEntity entities) {
    }
    @Override
    public void gps(int position) {
        try{
            // Clearing isNotify suppresses the venue refetch that the moveCenter animation would
            // otherwise cause, so the list keeps the venue just chosen.
            isNotify=false;
            select(position);
            // A bad index or unparsable coordinates throw and are only logged.
            moveCenter(new LatLng(Double.parseDouble(mapEntities.get(position).getLat()), Double.parseDouble(mapEntities.get(position).getLng())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*把地图移到指定位置*/
    private void moveCenter(LatLng latLng) {
        // Zoom 15 is closer than the initial zoom of 13, so the chosen place is shown in more
        // detail.
        MapStatus mapStatus = new MapStatus.Builder().zoom(15.0f).target(latLng).build();
        MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onBackPressed() {
        // The system back key sends the same cancel callback as the title bar back button.
        if(!AppUtil.isEmpty(onCancel)){
            String callback=onCancel+"()";
            getNotificationCenter().sendNotification("chooseGys", callback);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker bitmaps are released when the screen is destroyed, so no markers can be drawn
        // afterwards.
        markDefault.recycle();
        markSelect.recycle();
        mMapView.onDestroy();   //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mLocClient != null) {
            // The client is stopped and the listener unregistered so no further fixes reach this
            // destroyed activity.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(mLoactionListener);
        }
    }
}
