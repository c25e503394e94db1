/*
 * Shows nearby gyms as markers on a Baidu map, with a pop-up card listing the selected gym's dated
 * activities. A location fix sets both the user's position and the map center, triggers a
 * nearby-gym query, and stops the location client. After that, each finished map pan
 * reverse-geocodes the new center and queries again. Results are merged by id into newMapEntity,
 * whose indexes double as marker titles, so marker clicks, oldTag and the positions returned to
 * onActivityResult all address one list. The shared success callback dispatches on request code:
 * 1214 fills the card, 1216 reloads activities for a chosen date, and 1230 updates the city and
 * district.
 */
package com.pribero.tiyushe.activity.club;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.pribero.tiyushe.adapter.ClubMapActAdapter;
import com.pribero.tiyushe.adapter.ClubMapDateAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.AddressCoomponent;
import com.pribero.tiyushe.model.club.BaiduGeoCodeData;
import com.pribero.tiyushe.model.club.ClubArena;
import com.pribero.tiyushe.model.club.ClubMapActEntity;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.tiyushe.model.club.ClubTimer;
import com.pribero.tiyushe.model.club.GysmnaiumData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.TYSHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.LocationService;
import com.pribero.tiyushe.util.dalog.ListDialog;
import com.pribero.tiyushe.view.ClubMapPopView;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ClubBaiduMapActivity extends BaseActivity implements HttpCallBackListener, ClubMapDateAdapter.ClubMapDateSelectListener, ListDialog.onListDialgItemClickListener {

    public static final String VOID_MODE = "voidMode";

    private LocationService mLocClient;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    private boolean isRequest = false;

    private BitmapDescriptor markDefault;
    private BitmapDescriptor markSelect;

    private int isFirst = 0;
    private TitleBarView titleBar;

    private ClubMapPopView mMappopView;

    private ClubMapDateAdapter mClubMapDateAdapter;

    private ClubMapActAdapter mClubMapActAdapter;

    private Marker markera;

    /**
     * Id of a gym to highlight when it next appears in an httpData result; it is reset to "" once
     * matched.
     */
    private String selectId;

    private TYSHttpRequest httRequest;

    private ClubMapActEntity clubMapActEntity;

    //全局经纬度
    private LatLng myLatLng;

    //全局地图中心的经纬度
    private LatLng centerLatLng;

    /**
     * Set before a camera move made in onActivityResult so that the move's finish event skips one
     * nearby-gym query and keeps the list that was just installed.
     */
    private boolean isReturn;

    //选中的球房信息
    private ClubMapEntity mapEntity;

    /**
     * Filled from the location fix, then overwritten by every reverse-geocode reply, and handed to
     * the list screen.
     */
    private String cityName = "";

    private String areaName = "";

    /**
     * Address of the arena on the card, set in getData and used as the navigation destination.
     */
    private String endAdr;

    /**
     * Date index chosen in dateSelect, applied to the date adapter only when the 1216 reply
     * arrives.
     */
    private int position;

    /**
     * Every gym seen so far, in arrival order; an entry's index is its marker title, so entries
     * are appended, never reordered, except when onActivityResult replaces the whole list.
     */
    private List<ClubMapEntity> newMapEntity = new ArrayList<>();

    //选中的点的经纬度
    private LatLng seLatLng;

    /**
     * Address text of the accepted location fix, used as the navigation start.
     */
    private String starAdr;

    private ListDialog mapLocationDialog;

    /**
     * The order of these entries must match the positions tested in onItemClick: 0 for Baidu, 1
     * for the second map app.
     */
    private List<String> mapStrs = new ArrayList<>();

    //当前经纬度
    private String lng,la;

    private String gysMessage;

    /**
     * Index in newMapEntity of the highlighted gym, or -1 after a 500 result, when none is
     * highlighted.
     */
    private int oldTag = 0;

    @Override
    public void initView() {
        // Both icons are created once here and recycled in onDestroy; notifyMark reuses them on
        // every redraw.
        markDefault = BitmapDescriptorFactory.fromResource(R.drawable.mark_default);
        markSelect = BitmapDescriptorFactory.fromResource(R.drawable.mark_select);

        mapStrs.add("百度地图");
        mapStrs.add("高德地图");
    }

    @Override
    public void initData() {

        httRequest = new TYSHttpRequest(baseActivity);

        titleBar = new TitleBarView(baseActivity);
        titleBar.setTitle("附近球馆");
        // Serializes all accumulated gyms and opens the list screen with the start and end
        // addresses, the user's coordinates, the current center, city and area; any exception,
        // such as centerLatLng still being null before the first fix, is swallowed, so the tap
        // does nothing.
        titleBar.setRight("列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //点击跳转到列表
                    gysMessage = JSON.toJSONString(newMapEntity);
                    if(!AppUtil.isEmpty(gysMessage)) {
                        ClubGymnasiumListActivity.startAction(baseActivity, starAdr, endAdr, gysMessage, lng, la, "" + centerLatLng.longitude, "" + centerLatLng.latitude, cityName, areaName);
                    }
                }catch (Exception e){}
            }
        });

        mMappopView = new ClubMapPopView(baseActivity);
        mClubMapDateAdapter = new ClubMapDateAdapter(mContext,R.layout.item_club_map_date);
        mClubMapActAdapter = new ClubMapActAdapter(mContext,R.layout.item_club_map_act);

        // The date adapter calls back into dateSelect when a date cell is chosen.
        mClubMapDateAdapter.setListener(this);

        mMappopView.setDateGridAdapter(mClubMapDateAdapter);
        mMappopView.setActListAdapter(mClubMapActAdapter);

        // The map and location client start only after the pop view and adapters exist, because
        // the first fix leads through httpData and showPop to the card.
        initMap();
    }

    /**
     * 初始化百度地图
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.club_mapview);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        // Opens at zoom 13; the paths in onActivityResult zoom in to 18 on a single gym.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // Each settled pan or zoom re-centers the query through mapStatusChangeListener.
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);

        mBaiduMap.setOnMarkerClickListener(markerClickListener);

        mLocClient = new LocationService(baseActivity);
        // The listener is registered before start so the first fix is not missed; it stops the
        // client itself once a fix carries an address.
        mLocClient.registerListener(mLoactionListener);
        mLocClient.start();
    }

    /**
     * 获取反向编译地址
     */
    private void baiduGeoCoder() {
        // The reply returns to success under 1230; latitude comes first here, whereas ClubMapMark
        // takes longitude first.
        httRequest.baiduapiGeoCoderRe(1230,centerLatLng.latitude + "",centerLatLng.longitude + "",this);
    }

    /**
     * 获取附近球馆
     */
    private void httpData() {
        showLoadingDialog();
        // Sends the user's longitude and latitude, then the center's, so both myLatLng and
        // centerLatLng must be set; callers check myLatLng, and the listener assigns both
        // together. This reply goes to the anonymous listener, not to success.
        httRequest.ClubMapMark(0, myLatLng.longitude + "", myLatLng.latitude + "", centerLatLng.longitude + "", centerLatLng.latitude + "", "", "0", "", "", "", new HttpCallBackListener() {
            @Override
            public void success(int requestCode, String data) {
                dismissLoadingDialog();
                try {
                    GysmnaiumData responseGys = JSONObject.parseObject(data, GysmnaiumData.class);
                    List<ClubMapEntity> resultList = responseGys.getList();
                    if (!AppUtil.isEmpty(resultList)) {
                        boolean isHave ;
                        // Merges by id with a linear search so that gyms already held keep their
                        // index and marker title; for example, holding [A,B] and receiving [B,C]
                        // gives [A,B,C], with C at index 2.
                        for (int i = 0; i < resultList.size(); i++) {
                            isHave = false;
                            for (int j = 0; j < newMapEntity.size(); j++) {
                                if(resultList.get(i).getId().equals(newMapEntity.get(j).getId())) {
                                    isHave = true;
                                    // A held gym matching the pending selectId is highlighted
                                    // without calling showPop, because the path that set selectId
                                    // already sent its 1214 request.
                                    if(newMapEntity.get(j).getId().equals(selectId)) {
                                        newMapEntity.get(j).setMarkType(2);
                                        mapEntity = newMapEntity.get(j);
                                        selectId = "";
                                        oldTag = j;
                                    }
                                    break;
                                }
                            }
                            // A pending selectId is consumed when its gym arrives or is found among
                            // those held; a new one's oldTag is the index it is about to get, e.g.
                            // with 5 entries already held it becomes 5.
                            if(!isHave){
                                if(resultList.get(i).getId().equals(selectId)) {
                                    resultList.get(i).setMarkType(2);
                                    mapEntity = resultList.get(i);
                                    selectId = "";
                                    oldTag = newMapEntity.size();
                                }
                                newMapEntity.add(resultList.get(i));
                            }
                        }
                    }
                    // On the very first result set, isFirst is still 0, so the first held gym is
                    // highlighted and its card requested, which agrees with oldTag's initial 0; an
                    // empty result leaves isFirst at 0 and draws nothing.
                    if(!AppUtil.isEmpty(resultList)) {
                        if(isFirst == 0){
                            newMapEntity.get(0).setMarkType(2);
                            showPop(newMapEntity.get(0));
                        }
                        notifyMark(newMapEntity);
                    }
                } catch (Exception e) {
                    showShortToast(getResources().getString(R.string.data_err));
                }
            }

            @Override
            public void fail(int requestCode, String errorCode, String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 开启定位
     */
    public void requestLocation(int type) {
        // Restarting the client makes the listener accept another fix, re-center the map and query
        // again.
        isRequest = true;
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null || location.getLocType() == BDLocation.TypeServerError)
                return;

            // The work is posted to mHandler so the map and field updates run on that handler's
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Direction is fixed at 100; accuracy comes from the fix's radius.
                    MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                    Log.d("", "==add====" + location.getAddrStr());
                    Log.d("", "==la====" + location.getLatitude());
                    Log.d("", "==lo====" + location.getLongitude());
                    myLatLng = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    // The center is reset to the user, so the query below is centered on the user,
                    // not on wherever the map was panned.
                    centerLatLng = myLatLng;
                    MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(myLatLng);
                    mBaiduMap.animateMapStatus(u2);
                    // Only a fix with an address string is accepted as final; fixes without one
                    // move the marker and camera but leave the client running until one with an
                    // address arrives.
                    if (location.getAddrStr() != null) {
                        cityName = location.getCity();
                        areaName = location.getDistrict();
                        starAdr = "" + location.getAddrStr();
                        lng = "" + location.getLongitude();
                        la = "" + location.getLatitude();
                        if (myLatLng != null) {
                            httpData();
                        }
                        // Stopping here makes each start a one-shot fix; requestLocation restarts
                        // it.
                        mLocClient.stop();
                    }

                }
            });


        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        }
    }

    /**
     * 地图移动时的状态改变
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Reverse-geocoding runs on every settled move, even when isReturn skips the query
            // below.
            centerLatLng = mapStatus.target;
            if(centerLatLng != null){
                //反向编译
                baiduGeoCoder();
            }
            // The flag is consumed by exactly one finish event.
            if (isReturn) {
                isReturn = false;
                return;
            }
            // No query is made before the first location fix sets myLatLng.
            if (myLatLng != null) {
                httpData();
            }

        }
    };



    /**
     * 定位点点击时间
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Titles are the list indexes written by notifyMark; a failed parse or an index past
            // the list end is caught and only printed.
            if(marker.getTitle() != null){
                if(!AppUtil.isEmpty(newMapEntity)){
                    try {
                        int i = Integer.parseInt(marker.getTitle());
                            Log.d("", "====i====" + marker.getZIndex() + "====tag==" + marker.getTitle());
                        // Tapping the marker already highlighted does nothing, so the card is not
                        // re-fetched; with oldTag at -1 there is no previous entry to reset.
                        if( oldTag != i) {
                            if( oldTag != -1) {
                                newMapEntity.get(oldTag).setMarkType(1);
                            }
                            newMapEntity.get(i).setMarkType(2);
                            // The redraw runs before showPop so the icons update, and it also sets
                            // seLatLng from the newly selected entry.
                            notifyMark(newMapEntity);
                            seLatLng = marker.getPosition();
                            showPop(newMapEntity.get(i));
                            mapEntity = newMapEntity.get(i);
                            oldTag = i;
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Returning true marks the click as handled.
            return true;
        }
    };

    /**
     * Clears every overlay and re-adds one marker per entry, titled with its index. Mark type 2
     * gets the selected icon and sets seLatLng, so if several entries carry type 2, the last one
     * wins. Types 1, 0 and any other value get the default icon. An entry whose lat or lng does
     * not parse throws out of the method.
     */
    private void notifyMark(List<ClubMapEntity> list) {
        mBaiduMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            double la = Double.parseDouble(list.get(i).getLat());
            double lo = Double.parseDouble(list.get(i).getLng());
            LatLng latLng = new LatLng(la, lo);
            MarkerOptions options = null;
            if (list.get(i).getMarkType() == 1) {
                options = new MarkerOptions().icon(markDefault).position(latLng).title("" + i);
            } else if (list.get(i).getMarkType() == 2) {
                options = new MarkerOptions().icon(markSelect).position(latLng).title("" + i);
                seLatLng = latLng;
            } else {
                options = new MarkerOptions().icon(markDefault).position(latLng).title("" + i);
            }
            mBaiduMap.addOverlay(options);

            builder.include(latLng);
        }
        // Records that a first draw happened, which stops httpData from auto-selecting entry 0
        // again.
        if(isFirst == 0){
            isFirst = 1;
        }
    }

    /**
     * Stores the gym and requests its activities under 1214, sending the user's coordinate
     * strings; myLatLng must already be set because it is logged here. The card appears only when
     * success handles the reply.
     */
    private void showPop(ClubMapEntity mapEntity){
        this.mapEntity = mapEntity;
        Log.e("",String.valueOf(myLatLng.longitude) + "========>" + String.valueOf(myLatLng.latitude));
        httRequest.ClubMapAct(1214,mapEntity.getId(),String.valueOf(lng),String.valueOf(la),"",this);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_club_baidumap;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.club_map_cancle:
                mMappopView.canclePop();
                break;
            case R.id.club_map_location:
                requestLocation(0);
                break;
            case R.id.club_pop_show_item:
                //显示需要更多活动按钮时
                if (!AppUtil.isEmpty(clubMapActEntity.getActivity())) {
                    mClubMapActAdapter.addFirst(clubMapActEntity.getActivity());
                }
                break;
            case R.id.gys_gps://地图

                //打开指定地图
                mapLocationDialog = new ListDialog(baseActivity,baseActivity, mapStrs);
                mapLocationDialog.setonListDialgItemClickListener(this);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The click listener and location client are detached before the map is torn down. Nulling
     * mMapView makes any later location callback return early at its null check, and the try
     * swallows any failure during teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            mBaiduMap.removeMarkerClickListener(markerClickListener);
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient.unregisterListener(mLoactionListener);
            }
            markDefault.recycle();
            markSelect.recycle();
            mMapView.onDestroy();
            mMapView = null;
            mBaiduMap.clear();
            mBaiduMap = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void success(int requestCode, String data) {
        // A new gym card resets the date selection to index 0, empties the activity list, then
        // shows the pop and refills it through getData.
        if (requestCode == 1214) {
            mClubMapDateAdapter.setSelectIndex(0);
            if(!TextUtils.isEmpty(data)) {
                try {
                    clubMapActEntity = JSON.parseObject(data, ClubMapActEntity.class);
                    mClubMapActAdapter.removeAllData();
                    mMappopView.showPp();
                    getData();

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.data_err);
                }
            }
        }else if(1216 == requestCode){
            // Applies the date index saved by dateSelect. With, for example, five activities, only
            // the first two are added and cancleBtom receives true; the show-more click then
            // passes all five.
            mClubMapDateAdapter.setSelectIndex(position);
            mClubMapActAdapter.removeAllData();
            if(!TextUtils.isEmpty(data)) {
                try {
                    clubMapActEntity = JSON.parseObject(data, ClubMapActEntity.class);
                    if (clubMapActEntity.getActivity().size() > 2) {
                        mClubMapActAdapter.addFirst(clubMapActEntity.getActivity().subList(0, 2));
                        mMappopView.cancleBtom(true);
                    } else {
                        mClubMapActAdapter.addFirst(clubMapActEntity.getActivity());
                        mMappopView.cancleBtom(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.data_err);
                }
            }

        }else if(requestCode == 1230){
            Log.d("","===========dddddddddddddddd==============");
            try {
                BaiduGeoCodeData geoCode = JSON.parseObject(data, BaiduGeoCodeData.class);
                AddressCoomponent addressComponent = geoCode.getAddressComponent();
                cityName = addressComponent.getCity();
                areaName = addressComponent.getDistrict();
            }catch (Exception e){
                e.printStackTrace();
                showShortToast(R.string.data_err);
            }
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String errorMsg) {
        // Serves the 1214, 1216 and 1230 requests alike; appending "" turns a null message into
        // the text "null".
        showShortToast(errorMsg + "");
    }

    private void getData() {
        // The card is refilled only when the reply has a non-empty timer list; otherwise the pop
        // is shown with its previous content cleared. The address + "" yields "null" text when the
        // address is missing.
        if (clubMapActEntity != null && !AppUtil.isEmpty(clubMapActEntity.getTimer())) {
            mClubMapDateAdapter.addFirst(clubMapActEntity.getTimer());
            mClubMapActAdapter.addFirst(clubMapActEntity.getActivity());
            mMappopView.cancleBtom(false);
            ClubArena mapArena = clubMapActEntity.getArena();
            mMappopView.setInfo(mapArena.getTitle(), mapArena.getDistance(), mapArena.getAddress(),clubMapActEntity.getActivity().size());
            endAdr = mapArena.getAddress() + "";
        }

    }

    /**
     * mapEntity is the gym whose card is shown, so a date loads that gym's activities.
     * position is applied in success when 1216 returns.
     */
    @Override
    public void dateSelect(ClubTimer time,int position) {
        if(mapEntity != null){
            // Unlike showPop, this sends the gym's own lng and lat rather than the user's.
            httRequest.ClubMapAct(1216,mapEntity.getId(),mapEntity.getLng(),mapEntity.getLat(),time.getSubtime(),this);
            this.position = position;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("","========request==="+resultCode);
        // All results come back under request 100, and data must be non-null for every result code
        // handled here.
        if(requestCode == 100) {
            if (resultCode == 100) {
                String lngS = data.getStringExtra("LatLng_lng");
                String latS = data.getStringExtra("LatLng_lat");
                int position = data.getIntExtra("position", 0);

                LatLng latLng = new LatLng(Double.parseDouble(latS), Double.parseDouble(lngS));
                MapStatus status = new MapStatus.Builder().zoom(18).target(latLng).build();
                MapStatusUpdate updateOne = MapStatusUpdateFactory.newMapStatus(status);
                mBaiduMap.animateMapStatus(updateOne);
                int clubType = data.getIntExtra("clubType", 0);
                // For clubType 1, the gym may not be in newMapEntity yet, so its card is requested
                // by id, and selectId lets a later httpData highlight it after the zoom finishes,
                // because isReturn stays false.
                if (clubType == 1) {
                    selectId = data.getStringExtra("id");
                }
                // The range check covers oldTag being -1 after a 500 result or pointing past a
                // list that has since changed.
                if (oldTag >= 0 && oldTag < newMapEntity.size()) {
                    newMapEntity.get(oldTag).setMarkType(1);
                }
                if (clubType == 1) {
                    httRequest.ClubMapAct(1214, selectId, myLatLng.longitude + "", myLatLng.latitude + "", "", this);
                } else {
                    showPop(newMapEntity.get(position));
                    newMapEntity.get(position).setMarkType(2);
                    oldTag = position;
                    isReturn = true;
                    notifyMark(newMapEntity);
                }
            } else if (resultCode == 500) {
                // Replaces the whole list with the returned JSON array, closes the card and
                // centers on the first gym. An empty array makes get(0) throw, and the exception
                // is caught and printed.
                try {
                    isReturn = true;
                    String comments = data.getStringExtra("comment");
                    newMapEntity.clear();
                    List<ClubMapEntity> list = JSON.parseArray(comments, ClubMapEntity.class);
                    newMapEntity.addAll(list);
                    mMappopView.canclePop();
                    notifyMark(newMapEntity);
                    MapStatusUpdate updateOne = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(newMapEntity.get(0).getLat()), Double.parseDouble(newMapEntity.get(0).getLng())));
                    // -1 marks that no gym is highlighted, so the next marker tap has nothing to
                    // reset.
                    oldTag = -1;
                    mBaiduMap.animateMapStatus(updateOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 300) {
                // Replaces the list, highlights the entry at index, loads its card and centers on
                // it. This branch has no try, so a bad array or index propagates.
                isReturn = true;
                String comments = data.getStringExtra("comment");
                int position = data.getIntExtra("index", 0);
                newMapEntity.clear();
                List<ClubMapEntity> list = JSON.parseArray(comments, ClubMapEntity.class);
                newMapEntity.addAll(list);
                if( oldTag >= 0 &&  oldTag < newMapEntity.size()) {
                    newMapEntity.get( oldTag).setMarkType(0);
                }
                newMapEntity.get(position).setMarkType(2);
                mapEntity = newMapEntity.get(position);
                httRequest.ClubMapAct(1214, newMapEntity.get(position).getId(), myLatLng.longitude + "", myLatLng.latitude + "", "", this);
                oldTag = position;
                notifyMark(newMapEntity);
                MapStatusUpdate updateOne = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(newMapEntity.get(position).getLat()), Double.parseDouble(newMapEntity.get(position).getLng())));
                mBaiduMap.animateMapStatus(updateOne);
            } else if (resultCode == 400) {
                String lngS = data.getStringExtra("LatLng_lng");
                String latS = data.getStringExtra("LatLng_lat");
                data.getIntExtra("position", 0);

                LatLng latLng = new LatLng(Double.parseDouble(latS), Double.parseDouble(lngS));
                MapStatus status = new MapStatus.Builder().zoom(18).target(latLng).build();
                MapStatusUpdate updateOne = MapStatusUpdateFactory.newMapStatus(status);
                mBaiduMap.animateMapStatus(updateOne);
                data.getIntExtra("clubType", 0);
                selectId = data.getStringExtra("id");
                if( oldTag >= 0 &&  oldTag < newMapEntity.size()) {
                    newMapEntity.get(oldTag).setMarkType(0);
                }
                newMapEntity.clear();
                oldTag = 0;
                httRequest.ClubMapAct(1214, selectId, myLatLng.longitude + "", myLatLng.latitude + "", "", this);
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // Checks that the app for the quoted package is installed. Navigation goes from myLatLng
        // to seLatLng, which must already have been set by a redraw with a selected entry or by a
        // marker tap.
        if(position == 0){//百度地图
            if(AppUtil.isInstallByread("com.baidu.BaiduMap")) {
                AppUtil.toBiduMap(baseActivity, starAdr, endAdr, myLatLng.longitude + "", myLatLng.latitude + "", seLatLng.longitude + "", seLatLng.latitude + "");
            }else{
                showShortToast("请安装该地图软件");
            }
        }else if(position == 1){//高德地图
            // The second map app receives only the destination coordinates.
            if(AppUtil.isInstallByread("com.autonavi.minimap")) {
                AppUtil.toGaodeMap(baseActivity, seLatLng.longitude + "", seLatLng.latitude + "");
            }else{
                showShortToast("请安装该地图软件");
            }

        }

    }
}
