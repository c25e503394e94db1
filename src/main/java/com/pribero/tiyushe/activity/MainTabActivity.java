/*
 * Runs the app's main screen: five tab fragments in a pager that are kept in step with a bottom
 * radio group, plus startup network calls, a location lookup and a double-press back exit.
 * initView stores the static context, finds the views and schedules handleInit 100 ms later. It
 * then reads the launch intent, so that handler runs before the pager is built. handleInit wires
 * observers, the broadcast receiver, the listeners and the location client, then creates the
 * pages. initData fires three requests 300 ms later, and their answers return through success
 * keyed by request code. Location fixes and picked cities flow into myCityEntity, the preferences
 * and the home and activity fragments.
 */
package com.pribero.tiyushe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.circle.FragmentMainCircle;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.activity.club.ClubBaiduMapActivity;
import com.pribero.tiyushe.activity.club.ClubMainTabAvtivity;
import com.pribero.tiyushe.activity.home.HomeFragment;
import com.pribero.tiyushe.activity.match.MatchWebFragment;
import com.pribero.tiyushe.activity.me.MeFragment;
import com.pribero.tiyushe.activity.playball.ActivityDetailActivity;
import com.pribero.tiyushe.activity.playball.ActivityFragment;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.AppInitEntity;
import com.pribero.tiyushe.model.AppVersion;
import com.pribero.tiyushe.model.NoticeActivityEntity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.myinterface.DotUpdateListener;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.BaseFileUtils;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.util.MatchUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.dalog.UpdateOrNoticeDailog;
import com.pribero.tiyushe.view.DownloadApk;
import com.pribero.tiyushe.widget.MyViewPager;
import com.pribero.webview.WebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainTabActivity extends BaseActivity implements DownloadApk.OnDownloadApkListener, HttpCallBackListener {
    /**
     * Action that the receiver listens for once register() has run; a broadcast with it moves the
     * pager to index 4, the MeFragment set in initViewPages.
     */
    public static final String PUSH_USER_CENTER_RECEIVER = "pushUserCenterReceiver";
    /** The main screen, on which the mini player (SmallVideoService) builds its player. */
    public static Context mainContext;
    private MyViewPager mViewPager;
    private FragmentPagerAdapter mAdpter;
    /**
     * Pages keyed by index 0 to 4, filled in initViewPages; the adapter reads straight from this
     * map, so its page count is the map size, five once filled.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private RadioGroup mGroup;
    private ActivityFragment activityFragment;
    private FragmentMainCircle fragmentMainCircle;
    private RadioButton tabMe;

    private HomeFragment tabNews;
    private RelativeLayout mRlMe;
    private TextView txMessageDot;

    /**
     * Created with the activity but only attached to a LocationClient in initLocationClient, which
     * runs from initEvent inside handleInit.
     */
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * Current page index, written by the radio listener, the Me button, onPageSelected and
     * currentItem. initViewPages also reads it, which lets an index chosen before the pager exists
     * take effect once pages are built.
     */
    private int selectedIndex = 0;
    /**
     * True for 2000 ms after the first back press; a second press in that window exits.
     */
    private boolean isExit = false;
    private String url;
    private UserHttpRequest httpRequest;
    /**
     * City matched from the last location fix. After a pick in ActGetCity it is replaced by the
     * picked city carrying the fix's latitude and longitude.
     */
    private CityEntity myCityEntity;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is registered, so any other intent falls through with no page
            // change.
            if (intent.getAction().equals(PUSH_USER_CENTER_RECEIVER)) {
                mViewPager.setCurrentItem(4, false);
                Log.d("", "====register====");
            }
        }
    };
    /**
     * Runs 100 ms after initView, so every field set up in here is still null right after initView
     * returns. Each observer name is removed before it is added again, and the third argument
     * names the public methods currentItem and msgDot below, which take an Object payload.
     * initEvent runs before initViewPages, so the pager listener is in place before the adapter
     * and first page are set.
     */
    private void handleInit() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseFileUtils.createImageCacheFolder(baseActivity);
                getNotificationCenter().removeObserver(baseActivity, "home_current_item");
                getNotificationCenter().addObserver(baseActivity, "home_current_item", "currentItem");
                getNotificationCenter().removeObserver(baseActivity, "home_msg_dot");
                getNotificationCenter().addObserver(baseActivity, "home_msg_dot", "msgDot");
                register();
                initEvent();
                initViewPages();
            }
        }, 100);
    }
    /**
     * Paired with unregisterReceiver in onDestroy, which assumes this delayed registration has
     * already run.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PUSH_USER_CENTER_RECEIVER);
        registerReceiver(myReceiver, intentFilter);
    }
    /**
     * Extra "goMainTabType" picks a start action: 3 opens the store page, 4 opens the web page
     * given by "newsUrl", and any other value, including the default 0, changes nothing.
     */
    private void getIntenData() {
        int type = getIntent().getIntExtra("goMainTabType", 0);
        if (type == 3) {
            selectedIndex = type;
            // This runs before handleInit's delayed task, so the pager has no adapter yet;
            // selectedIndex keeps 3, and initViewPages applies it once the pages exist.
            mViewPager.setCurrentItem(selectedIndex, false);
        } else if (type == 4){
            url = "" + getIntent().getStringExtra("newsUrl");
            WebViewActivity.startAction(mContext, "", url, "", "", "", 0);
        }
    }
    @Override
    public void initView() {
        // Cleared in onDestroy only while it still points at this instance.
        mainContext = this;
        mViewPager = (MyViewPager) findViewById(R.id.main_tab_viewpager);
        mRlMe = (RelativeLayout) findViewById(R.id.ll_me);
        txMessageDot = (TextView) findViewById(R.id.my_message_dot);
        mViewPager.setScrollble(false);
        mGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabMe = (RadioButton) findViewById(R.id.main_tab_me);
        // handleInit only schedules work, so getIntenData runs first, against a pager with no
        // pages.
        handleInit();
        getIntenData();
    }

    @Override
    public void initData() {
        // The requests start 300 ms after initData. Request codes 1008, 1310 and 1312 are matched
        // again in success().
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Built inside the delayed task, so httpRequest is null for the first 300 ms after
                // initData.
                httpRequest = new UserHttpRequest(baseActivity);
                try {
                    // The app start request goes out only while one of the static times is zero;
                    // success for 1008 sets both, so later runs in the same process skip it.
                    if (Constants.Token_time == 0 || Constants.start_time == 0){
                        httpRequest.appstart(1008, Build.MODEL, Build.VERSION.RELEASE, MainTabActivity.this);
                    }
                    // Sends the installed version code as a string, plus the screen width, for the
                    // version check answered under 1310.
                    httpRequest.updateVersion(1310, "" + AppUtil.getVersionCode(baseActivity), AppUtil.getWidth(mContext), MainTabActivity.this);
                    // The reply is stored in success through AppUtil.setCityList.
                    httpRequest.getCityList(1312, MainTabActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dot is hidden whenever the user is logged out, and only msgDot makes it visible
        // again.
        if (!isLogin()){
            txMessageDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        getNotificationCenter().removeObserver(this);
        if (mainContext == this) {
            mainContext = null;
        }
        // mLocClient stays null if the activity dies before handleInit's delayed task reaches
        // initLocationClient.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    private void initViewPages() {
        tabNews = HomeFragment.newInterest(baseActivity, baseActivity);
        activityFragment = ActivityFragment.newInterest(baseActivity, mContext);
        // The store page is a web fragment opened on the store URL, with "onResume" as its second
        // argument.
        MatchWebFragment matchWebFragment = MatchWebFragment.newInterest(ApiUrl.STORE_MAIN_URL, "onResume");
        MeFragment meFragment = MeFragment.newInterest(baseActivity, baseActivity);
        // The Me tab's unread count drives the dot on the Me tab button.
        meFragment.setDotUpdateListener(new DotUpdateListener() {
            @Override
            public void dotUpdate(int count) {
                msgDot(count);
            }
        });
        fragmentMainCircle = FragmentMainCircle.newInterest(baseActivity, mContext);
        // These indices must match the radio ids used in the group listener and in onPageSelected,
        // or tabs and pages fall out of step.
        mFragments.put(0, tabNews);
        mFragments.put(1, activityFragment);
        mFragments.put(2, fragmentMainCircle);
        mFragments.put(3, matchWebFragment);
        mFragments.put(4, meFragment);
        // Pages come from mFragments by position, so getItem(3) returns the MatchWebFragment that
        // onClick casts later.
        mAdpter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mAdpter);
        // Uses selectedIndex, which may already be 3 from the launch intent.
        mViewPager.setCurrentItem(selectedIndex, false);
    }

    private void initEvent() {
        // A tap on the Me area is handled in onClick under R.id.ll_me.
        mRlMe.setOnClickListener(this);
        // Only checking this button moves to page 4; unchecking it leaves the page alone.
        tabMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedIndex = 4;
                    mViewPager.setCurrentItem(selectedIndex, false);
                }
            }
        });
        // Each checked button sets selectedIndex and jumps without animation. onPageSelected then
        // checks the same button again, so the tab bar and pager agree whichever side starts the
        // change.
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.main_tab_news:
                        selectedIndex = 0;
                        mViewPager.setCurrentItem(selectedIndex, false);
                        break;
                    case R.id.main_tab_club:
                        selectedIndex = 1;
                        mViewPager.setCurrentItem(selectedIndex, false);
                        break;
                    case R.id.main_tab_circle:
                        selectedIndex = 2;
                        mViewPager.setCurrentItem(selectedIndex, false);
                        break;
                    case R.id.main_tab_store:
                        selectedIndex = 3;
                        mViewPager.setCurrentItem(selectedIndex, false);
                        break;
                    case R.id.main_tab_me:
                        selectedIndex = 4;
                        mViewPager.setCurrentItem(selectedIndex, false);
                        break;
                    default:
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Indices outside 0 to 4 update selectedIndex but check no button.
            @Override
            public void onPageSelected(int index) {
                selectedIndex = index;
                switch (index) {
                    case 0:
                        mGroup.check(R.id.main_tab_news);
                        break;
                    case 1:
                        mGroup.check(R.id.main_tab_club);
                        break;
                    case 2:
                        mGroup.check(R.id.main_tab_circle);
                        break;
                    case 3:
                        mGroup.check(R.id.main_tab_store);
                        break;
                    case 4:
                        mGroup.check(R.id.main_tab_me);
                        break;
                }
            }
        });
        // Location starts only after all tab listeners are attached.
        initLocationClient();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // On the club tab the left title opens the sign club web page; on any other tab it
            // opens the city picker, whose result comes back in onActivityResult under
            // Constants.RESULT_CODE.
            case R.id.tv_title_left:
                if (mGroup.getCheckedRadioButtonId() == R.id.main_tab_club) {
                    WebViewActivity.startAction(mContext, "", ApiUrl.SIGNCLUB_URL, "",
                            "", "", 0);
                } else {
                    Intent intent = new Intent(this, ActGetCity.class);
                    startActivityForResult(intent, Constants.RESULT_CODE);
                }
                break;
            case R.id.tv_title_right:
                // On the store tab this calls the fragment at index 3, cast to MatchWebFragment,
                // with the city string saved under "myCity"; on any other tab it opens the club
                // map.
                if (mGroup.getCheckedRadioButtonId() == R.id.main_tab_store) {
                    ((MatchWebFragment) mFragments.get(3)).startActivityAddMatch(SharedPreUtil.getStringData(mContext, "myCity"));
                } else{
                    startActivity(ClubBaiduMapActivity.class, null);
                }
                break;
            // The title opens the city picker only on the club tab; on other tabs a tap does
            // nothing.
            case R.id.main_tab_title:
                if (mGroup.getCheckedRadioButtonId() == R.id.main_tab_club) {
                    Intent intent = new Intent(this, ActGetCity.class);
                    startActivityForResult(intent, Constants.RESULT_CODE);
                }
                break;
            case R.id.ll_me:
                selectedIndex = 4;
                mViewPager.setCurrentItem(selectedIndex, false);
                break;
            default:
                break;
        }
    }

    /**
     * Uses "bd09ll" coordinates and asks for the address, so the listener can read getCity and
     * getAddrStr; the client is stopped in onDestroy or after the first fix that carries a city.
     */
    private void initLocationClient() {
        mLocClient = new LocationClient(baseActivity);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A server error fix is ignored and the client keeps running.
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
            } else {
                if (!TextUtils.isEmpty(location.getCity())) {
                    // The "市" suffix is dropped before lookup, so "杭州市" is looked up as "杭州".
                    String city = location.getCity().replace("市", "");
                    myCityEntity = AppUtil.getCity(city);
                    // Only a city found by AppUtil.getCity gets the address and coordinates and is
                    // saved as JSON to the preferences.
                    if (myCityEntity != null) {
                        myCityEntity.setAddre(location.getAddrStr());
                        myCityEntity.setLat(String.valueOf(location.getLatitude()));
                        myCityEntity.setLng(String.valueOf(location.getLongitude()));
                        SharedPreUtil.setCity(mContext, JSON.toJSONString(myCityEntity));
                    }
                    if (activityFragment != null && myCityEntity != null) {
                        activityFragment.setCity(myCityEntity);
                        MatchUtil.saveMatchCity(baseActivity, myCityEntity);
                    }
                    // The home tab gets the stripped name even when the lookup found no match.
                    if (tabNews != null) {
                        tabNews.setLocation(city);
                    }
                    // Stopping after the first fix with a city means later moves are not tracked;
                    // fixes without a city leave the client running.
                    mLocClient.stop();
                } else {
                    // With no city, the home tab gets an empty location and the activity tab a
                    // null city.
                    if (tabNews != null) {
                        tabNews.setLocation("");
                    }
                    if (activityFragment != null) {
                        activityFragment.setCity(null);
                    }
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RESULT_CODE && data != null) {
            if (resultCode == ActGetCity.RET_CODE) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                MatchUtil.saveMatchCity(baseActivity, cityEntity);
                MatchUtil.refreshGameList(mContext, "com.pribero.tiyushe.activity.match.refreshList");
                if (myCityEntity != null) {
                    cityEntity.setLng(myCityEntity.getLng());
                    cityEntity.setLat(myCityEntity.getLat());
                    myCityEntity = cityEntity;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_main_tab;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exitBy2Click. super is not called, so the activity's default back handling
        // is not started from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key.
        return false;
    }

    /**
     * First press shows the toast and arms a 2000 ms Timer that resets the flag on the timer
     * thread. Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onDownError() {
        showShortToast("版本更新失败");
    }

    @Override
    public void fail(int requestCode, String error, String url) {
    }

    /**
     * Any parse or handling error in this method is logged, and no UI change follows.
     */
    @Override
    public void success(int requestCode, String result) {
        // Branches follow the codes sent from initData, and any other code returns at once.
        try {
            if (1310 == requestCode) {
                Log.d("", "=====apk=========" + result);
                AppVersion appVersion = JSONObject.parseObject(result, AppVersion.class);
            }else if (1311 == requestCode){
                Log.d("", "=====NOTICE=========" + result);
                NoticeActivityEntity entity = com.alibaba.fastjson.JSON.parseObject(result, NoticeActivityEntity.class);
                try{
                    // Versions are compared as longs: a stored "3" against a server "5" shows the
                    // dialog, while equal values do not. Any parse error is caught by the inner
                    // block, so no dialog appears.
                    if (Long.parseLong(SharedPreUtil.getNoticeVersion(mContext)) < Long.parseLong(entity.getVersion())){
                        showNoticeDialog(entity);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if (requestCode == 1008){
                AppInitEntity appInitEntity = JSONObject.parseObject(result, AppInitEntity.class);
                // Stores the server timestamp and the local start time in seconds; both being
                // nonzero afterwards stops initData from sending 1008 again.
                Constants.Token_time = appInitEntity.getNtp_timestamp();
                Constants.start_time = System.currentTimeMillis() / 1000;
                isLogin();
            } else if (requestCode == 1312) {
                // The raw response body is handed to AppUtil as is.
                AppUtil.setCityList(result);
            } else{
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 显示活动内容
     *
     */
    private void showNoticeDialog(final NoticeActivityEntity noticeActivityEntity) {
        UpdateOrNoticeDailog.getDialog(mContext, false, noticeActivityEntity.getThumb(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goActivityDetail(noticeActivityEntity);
                SharedPreUtil.setNoticeVersion(mContext, noticeActivityEntity.getVersion());
            }
        });
    }

    /**
     * 跳转指定页面
     *
     * @param entity
     */
    private void goActivityDetail(NoticeActivityEntity entity) {
        // Routing depends on the entity type: article opens the web page in mode 3, video in mode
        // 2, activity and club open their detail screens, and any other type opens the link in
        // mode 0. Errors while starting a screen are swallowed.
        if (entity != null){
            try{
                if ("article".equals(entity.getType())) {
                    WebViewActivity.startAction(mContext, "", entity.getLink(), entity.getId(),
                            "", entity.getType(), 3);
                } else if ("video".equals(entity.getType())) {
                    WebViewActivity.startAction(mContext, "", entity.getLink(), entity.getId(),
                            "", entity.getType(), 2);
                } else if ("activity".equals(entity.getType())) {
                    ActivityDetailActivity.startAction(mContext, entity.getId());
                } else if ("club".equals(entity.getType())) {
                    ClubMainTabAvtivity.startAction(mContext, entity.getId(),"");
                } else {
                    WebViewActivity.startAction(mContext, "", entity.getLink(), "", "", "", 0);
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * Reached through the "home_current_item" observer; a payload that is not an Integer throws,
     * is logged and leaves the page unchanged.
     */
    public void currentItem(Object message) {
        try {
            selectedIndex = (int) message;
            mViewPager.setCurrentItem(selectedIndex, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called both by that observer and by MeFragment's listener, whose int is boxed. A count above
     * 0 shows the dot, while 0 or less hides it.
     */
    public void msgDot(Object message) {
        try {
            if ((int) message > 0) {
                txMessageDot.setVisibility(View.VISIBLE);
            } else {
                txMessageDot.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
