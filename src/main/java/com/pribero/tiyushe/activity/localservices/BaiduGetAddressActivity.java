/*
 * Shows a Baidu map in one of two modes, chosen by the "h5callback" extra. When the extra is "0",
 * the destination parsed from the "webMsg" JSON is marked on the map with its distance from the
 * device, and the user can hand it off to an installed navigation app. Any other value is treated
 * as a callback name: each time map panning settles, the map center is reverse-geocoded, and
 * confirming posts the address JSON wrapped in that callback through the "mapLocation"
 * notification. initView finds the views and starts location updates, and initData then reads
 * those views. The shared state is centerLatLng, myLatLng, enLatLng and addressLocation, which the
 * location listener, the map listener and the HTTP callbacks all read and write.
 */
package com.pribero.tiyushe.activity.localservices;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.AddressCoomponent;
import com.pribero.tiyushe.model.club.BaiduGeoCodeData;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.TYSHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.LocationService;
import com.pribero.tiyushe.util.dalog.ListDialog;
import com.pribero.tiyushe.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Geocoding responses arrive in success and fail, told apart by request code: 1230 is reverse
 * geocoding and 1229 is forward geocoding of a city. Navigation-app choices come back through
 * onItemClick.
 */
public class BaiduGetAddressActivity extends BaseActivity implements HttpCallBackListener, ListDialog.onListDialgItemClickListener {
    private TitleBarView titleBarView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 定位相关
    private LocationService mLocClient;
    /**
     * Held in a field so that onDestroy can unregister the same instance that initMap registered.
     */
    private MyLocationListenner mLoactionListener = new MyLocationListenner();

    private ImageView imgLocation, imgCenterMark;
    private TextView txAddress, txConfirm, txCity;

    //Gys
    private LinearLayout itemGys;
    private RelativeLayout itemAddress;
    private TextView txGysAddress, txGysName, txGysDistance, txGysLable;

    /**
     * Icon for the destination marker in view mode; onDestroy recycles it.
     */
    private BitmapDescriptor markSelect;

    /**
     * centerLatLng holds the coordinates that are reverse-geocoded, set by each settled pan and by
     * each location fix. myLatLng is the device's latest fix, and enLatLng is the destination
     * shown in view mode.
     */
    private LatLng centerLatLng, myLatLng, enLatLng; //中心点的位置
    /**
     * Result of the latest successful reverse geocode, with its formatted address and coordinates
     * filled in. It stays null until the first success, and confirm serializes whatever it holds
     * at that moment.
     */
    private AddressCoomponent addressLocation;
    /**
     * "0" selects view/navigation mode; any other value is the page callback name used in
     * selection mode.
     */
    private String callback;
    private String startAddress, endAddress;

    private ListDialog mapLocationDialog;
    private List<String> mapStrs = new ArrayList<String>();
    private String msg, cityName;
    private TYSHttpRequest httRequest;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int CITY_ENTITY = 500;
    @Override
    public void initView() {
        // The order of these entries matters: onItemClick treats position 0 as Baidu and position
        // 1 as Gaode.
        mapStrs.add("百度地图");
        mapStrs.add("高德地图");

        Intent intent = getIntent();
        msg = intent.getStringExtra("webMsg");
        callback = intent.getStringExtra("h5callback");

        markSelect = BitmapDescriptorFactory.fromResource(R.drawable.mark_select);

        // Views are looked up before initMap starts location, so that incoming fixes find them
        // assigned.
        init();

        initMap();

    }

    @Override
    public void initData() {
        // View mode; every other value takes the address-selection branch.
        if (callback.equals("0")) {
            //查看地址
            try {
                itemGys.setVisibility(View.VISIBLE);
                imgCenterMark.setVisibility(View.GONE);
                titleBarView.getBtnRight().setVisibility(View.GONE);
                imgLocation.setVisibility(View.GONE);

                titleBarView.setTitle("导航");

                AddressCoomponent coom = JSON.parseObject(msg, AddressCoomponent.class);
                // Coordinates arrive as strings. If they are missing or not numeric, parsing
                // throws and the catch skips the marker and the camera move, leaving the
                // visibility changes already applied.
                enLatLng = new LatLng(Double.parseDouble(coom.getLat()), Double.parseDouble(coom.getLng()));
                txGysAddress.setText(coom.getFormatted_address() + "");
                endAddress = coom.getFormatted_address() + "";

                txGysName.setText(coom.getArena_name() + "");
                // Shown here only if a fix arrived before initData; otherwise the location
                // listener fills in the distance later.
                if (myLatLng != null) {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // getDistance returns meters, so dividing by 1000 and formatting to two
                    // decimals turns 1500 m into "1.50km".
                    txGysDistance.setText(df.format(DistanceUtil.getDistance(myLatLng, enLatLng) / 1000) + "km");
                }

                MarkerOptions option = new MarkerOptions().icon(markSelect).position(enLatLng).title("0");
                // Removes earlier overlays so that only the destination marker remains.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(option);

                // Moves the center only, keeping the zoom of 13 set in initMap.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(enLatLng);//移动地图中心点
                mBaiduMap.animateMapStatus(msu);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //选择地址
            txCity = titleBarView.getBack();
            Drawable img = getResources().getDrawable(R.drawable.icon_white_arrow_down);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            txCity.setCompoundDrawables(null, null, img, null);
            // Only the label is set: cityName stays null, so picking any city, including this one,
            // still triggers a forward geocode.
            txCity.setText("成都");
            txCity.setOnClickListener(baseActivity);

            titleBarView.setRight("取消", baseActivity);
            itemAddress.setVisibility(View.VISIBLE);
            titleBarView.setTitle("选择地址");

        }
    }

    private void init() {
        titleBarView = new TitleBarView(baseActivity);
        httRequest=new TYSHttpRequest(baseActivity);
        txAddress = (TextView) findViewById(R.id.map_address);
        txConfirm = (TextView) findViewById(R.id.map_confrim);
        imgCenterMark = (ImageView) findViewById(R.id.gys_center_marker);

        itemAddress = (RelativeLayout) findViewById(R.id.map_address_item);
        imgLocation = (ImageView) findViewById(R.id.map_location);

        //gys
        txGysAddress = (TextView) findViewById(R.id.gys_address);
        txGysDistance = (TextView) findViewById(R.id.gys_distance);
        txGysLable = (TextView) findViewById(R.id.gys_gps);
        txGysName = (TextView) findViewById(R.id.gys_name);
        itemGys = (LinearLayout) findViewById(R.id.gys_buttom);

        // These listeners point at baseActivity, so the clicks land in onClick below.
        txGysLable.setOnClickListener(baseActivity);
        txConfirm.setOnClickListener(baseActivity);
        imgLocation.setOnClickListener(baseActivity);

    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.club_mapview);
        mBaiduMap = mMapView.getMap();
        // 设置缩放比例
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));

        // Enables the my-location layer, which the listener feeds through setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);

        //设置地图中心点变化监听
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);

        // 定位初始化
        mLocClient = new LocationService(baseActivity);
        mLocClient.registerListener(mLoactionListener);
        // Location starts in both modes: selection mode uses it to center the map, and view mode
        // uses it for distance and the route start.
        mLocClient.start();
    }

    /**
     * 百度逆地址编码
     */
    private void baiduGeoCoder() {
        // Code 1230 routes the reply to the reverse-geocode branch of success. centerLatLng must
        // be non-null, which both callers ensure.
        httRequest.baiduapiGeoCoderRe(1230, centerLatLng.latitude+"", centerLatLng.longitude+"", this);
    }

    @Override
    public void success(int reuqestCode, String msg) {
        //地址请求
        dismissLoadingDialog();
        if (reuqestCode == 1230) {
            //baidu 逆地址编码
            try {
                BaiduGeoCodeData geoCodeData = JSON.parseObject(msg, BaiduGeoCodeData.class);
                addressLocation = geoCodeData.getAddressComponent();

                // The formatted address and request coordinates are copied onto the component so
                // that the JSON sent on confirm carries them.
                addressLocation.setFormatted_address(geoCodeData.getFormatted_address());
                addressLocation.setLat(centerLatLng.latitude+"");
                addressLocation.setLng(centerLatLng.longitude+"");
                txAddress.setText(addressLocation.getFormatted_address());
            }catch (Exception e){
                e.printStackTrace();
                showShortToast(R.string.data_err);
            }
        } else if(reuqestCode==1229){
          try {
           BaiduGeoCodeData data=JSON.parseObject(msg,BaiduGeoCodeData.class);
            // The forward-geocode result carries the city's coordinates as strings inside its
            // location object.
            AddressCoomponent lnglat=data.getLocation();
            String lats=lnglat.getLat();
            String lngs=lnglat.getLng();
            LatLng center=new LatLng(Double.parseDouble(lats),Double.parseDouble(lngs));
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(center, 13);//移动地图中心点
            // Finishing this animation fires onMapStatusChangeFinish, which reverse-geocodes the
            // new center, so the address label follows the city change.
            mBaiduMap.animateMapStatus(msu);
          }catch (Exception e){
            e.printStackTrace();
            showShortToast(R.string.data_err);
          }
        }
    }

    @Override
    public void fail(int requestCode, String msg, String message) {
        dismissLoadingDialog();
        showShortToast(message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topbar_back:
                // In view mode the back view simply closes; in selection mode it acts as the city
                // selector.
                if ("0".equals(callback)) {
                    finish();
                } else {
                    Intent intent=new Intent(mContext,ActGetCity.class);
                    startActivityForResult(intent,CITY_ENTITY);
                }
                break;
            case R.id.topbar_right:
                finish();
                break;
            case R.id.map_confrim:
                // Confirm only acts in selection mode. It publishes the page's call with the last
                // reverse-geocoded address as JSON, e.g. "pick({...})", under "mapLocation".
                if (!callback.equals("0")) {
                    getNotificationCenter().sendNotification("mapLocation",
                            callback + "(" + JSON.toJSONString(addressLocation) + ")");
                    finish();
                }
                break;
            case R.id.map_location:
                requestLocation();
                break;
            case R.id.gys_gps:
                // The user's choice of app comes back through onItemClick.
                mapLocationDialog = new ListDialog(baseActivity, baseActivity, mapStrs);
                mapLocationDialog.setonListDialgItemClickListener(this);
                break;
        }
    }

    /**
     * 重新定位
     */
    public void requestLocation() {
        // The listener stops location once a fix carries an address, so restarting here fetches a
        // fresh fix; in selection mode that fix also recenters the map.
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Only a city returned with ActGetCity.RET_CODE is handled; other results are ignored.
        if(requestCode==CITY_ENTITY&&result==ActGetCity.RET_CODE){
            CityEntity entity= (CityEntity) data.getSerializableExtra("city_entity");
            showShortToast(""+entity.getCity());
            // Picking the current city again only shows the toast, with no new geocode.
            if(!entity.getCity().equals(cityName)){
                cityName=entity.getCity();
                txCity.setText(entity.getCity());
                // The city name is passed for both query parameters; the reply is handled under
                // code 1229.
                httRequest.baiduapiGeoCoder(1229, cityName, cityName, this);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // The Baidu route needs start coordinates, so it waits for a fix. The Gaode case
                // passes only the destination.
                if (myLatLng == null) {
                    showShortToast("正在定位，请稍后");
                } else if (AppUtil.isInstallByread("com.baidu.BaiduMap")) {
                    AppUtil.toBiduMap(baseActivity,startAddress, endAddress,
                           myLatLng.longitude + "",myLatLng.latitude + "",
                            enLatLng.longitude + "", enLatLng.latitude + "");
                } else {
                    showShortToast("请安装该地图软件");
                }

                break;
            case 1:
                if (AppUtil.isInstallByread("com.autonavi.minimap")) {
                    AppUtil.toGaodeMap(baseActivity, enLatLng.longitude + "", enLatLng.latitude + "");
                } else {
                    showShortToast("请安装该地图软件");
                }
                break;
        }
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
            centerLatLng = mapStatus.target;
            // View mode never reverse-geocodes. This also fires after programmatic animations,
            // such as the recentering on a location fix or a city change.
            if(centerLatLng!=null&&!"0".equals(callback)) {
                showLoadingDialog();
                baiduGeoCoder();
            }

        }
    };

    /**
     * 监听函数，又新位置的时候，格式化成字符串，输出到屏幕中
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive before the map view is assigned are dropped.
            if (location == null || mMapView == null) {
                return;
            }
            // Map and view updates are posted through mHandler rather than run directly in the
            // location callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(100).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);

                    Log.d("", "==add====" + location.getAddrStr());
                    Log.d("", "==la====" + location.getLatitude());
                    Log.d("", "==lo====" + location.getLongitude());
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // The fix becomes the geocoding center, so the baiduGeoCoder call below
                    // resolves the device's own position.
                    centerLatLng = myLatLng;
                    startAddress = location.getAddrStr();
                    if (!"0".equals(callback)) {
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myLatLng);//移动地图中心点
                        mBaiduMap.animateMapStatus(msu);
                        baiduGeoCoder();
                    } else {
                        if (enLatLng != null && txGysDistance != null) {
                            DecimalFormat df = new DecimalFormat("######0.00");
                            txGysDistance.setText(df.format(DistanceUtil.getDistance(myLatLng,
                                    enLatLng) / 1000) + "km");
                        }
                    }

                    // Updates continue until a fix includes an address string; fixes without one
                    // leave location running.
                    if (location.getAddrStr() != null) {
                        mLocClient.stop();
                    }
                }
            });
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        markSelect.recycle();
        // 停止定位
        if (mLocClient != null) {
            mLocClient.unregisterListener(mLoactionListener);
            mLocClient.stop();
        }
    }

    /**
     * Pass "0" as callback, with msg holding an AddressCoomponent JSON that includes lat and lng,
     * for view mode; any other callback opens selection mode.
     */
    public static void startAction(Context context, String msg, String callback) {
        Intent intent = new Intent(context, BaiduGetAddressActivity.class);
        intent.putExtra("webMsg", msg);
        intent.putExtra("h5callback", callback);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activit_local_baidumap;
    }

}
