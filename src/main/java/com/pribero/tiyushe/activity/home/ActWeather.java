/*
 * Shows a weather and calendar screen for one city, with today's conditions at the top, a
 * drag-collapsible panel, a six-page month calendar, and a list of activities, albums and mall
 * items for a chosen day. The city comes from the launching intent or, when that is empty, from a
 * Baidu location fix, and either way getDailyWeather issues request 4002. The first successful
 * 4002 response fills the lunar and list sections and, after 300 ms, builds the calendar pages
 * through myRunnable and then handler. Page changes step the shown month by one and make that page
 * load its data, and a day reported through showDay issues request 4003, whose response refreshes
 * the lunar and list sections. Picking another city through ActGetCity reissues 4002, and the new
 * city is committed only when that request succeeds.
 */
package com.pribero.tiyushe.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.activity.playball.ActivityDetailActivity;
import com.pribero.tiyushe.adapter.CalendarListDataAdapter;
import com.pribero.tiyushe.adapter.WeatherAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.CalendarLiatDataEntity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.weather.WeatherDetailEntity;
import com.pribero.tiyushe.model.weather.WeatherListActivity;
import com.pribero.tiyushe.model.weather.WeatherListAlbum;
import com.pribero.tiyushe.model.weather.WeatherListMall;
import com.pribero.tiyushe.model.weather.WeatherLunar;
import com.pribero.tiyushe.model.weather.WeatherRetObj;
import com.pribero.tiyushe.myinterface.CalendarListener;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.WeatherHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.AttachUtil;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.util.LocationService;
import com.pribero.tiyushe.util.ToolUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.widget.FixedSpeedScroller;
import com.pribero.tiyushe.widget.WrapContentHeightViewPager;
import com.pribero.tiyushe.widget.dragtoplayout.DragTopLayout;
import com.pribero.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 天气界面
 */
public class ActWeather extends BaseActivity implements HttpCallBackListener, CalendarListener {

    private TextView mIvBack, mTvTitleRight;//返回键  切换城市
    private TextView mTvTitle, mTvToday, mTvTemp, mTvQuqlity, mTvUpated;
    private TextView mTvPm;
    private LinearLayout mIvLeft, mIvRight;
    private TextView mTvMonth;
    private LinearLayout mLlNoData;
    private TextView mTvNongDate, mTvSuit, mTvTaboo;
    private ImageView mIvTemp;
    private ListView mLvData;
    private NoScrollGridView mGvWeather;
    private RelativeLayout mRelativeLayout;
    private DragTopLayout dragLayout;
    private View calendarView;//日历

    private CalendarListDataAdapter calendarListDataAdapter;
    private WeatherAdapter weatherAdapter;

    private WeatherHttpRequest httpRequest;

    /**
     * Today's date as "yyyy-M-d", without zero padding; it is parsed once into year_c, month_c and
     * day_c.
     */
    private String currentDate = "";//当前时间
    /**
     * year_c and month_c start at today and then follow the month of the selected calendar page,
     * stepped by pageSelected; day_c stays today.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    /**
     * Stays 0 here and is only handed to each FragmentCalendar.
     */
    private int jumpYear = 0;

    private String location = "";//传入的城市
    /**
     * The committed city. onActivityResult copies its coordinates into a newly picked city, and
     * fail() puts its name back in the title.
     */
    private CityEntity myCityEntity = new CityEntity();
    /**
     * A picked city waiting for its 4002 response; success() promotes it to myCityEntity.
     */
    private CityEntity tempCityEntity;
    private LocationService mLocClient;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    /**
     * True until the first 4002 success. It gates one-time work: the lunar and list fill, building
     * the calendar pages, and replacing today's icon and PM value with the intent extras.
     */
    private boolean isFirst = true;

    private String pm;//pm
    private String todayStrImg;//当天图标
    /**
     * The last response passed to showWeather; onSliding reads it to decide whether the forecast
     * grid may be shown.
     */
    private WeatherRetObj weatherRetObj;//天气对象

    private boolean isInitViewOk = false;//初始化是否完毕
    private boolean isGetDataOk = false;
    /**
     * Only used to log elapsed milliseconds.
     */
    public static long time;//记录时间 测试数据

    //更新日历用的时间
    private String showYear = "";
    /**
     * Strings joined into the month label by setTime.
     */
    private String showMonth = "";

    private FragmentPagerAdapter mHomeFragmentAdapter;
    private WrapContentHeightViewPager myViewPager;
    // A Fragment is saved into the index of the same ID
    // 保存Fragment的SparseArray
    private SparseArray<FragmentCalendar> mFragments = new SparseArray<>();
    /**
     * Index of the current pager page, 0 to 5, matching the six pages built by initFragment.
     */
    private int position = 0;
    private View mViewNeedOffset;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_weather;
    }

    @Override
    public void initView() {
        // Reads the three extras, binds views from the activity layout and from the inflated
        // calendar header, and fixes today's date. It ends by showing the loading dialog, which
        // success() or fail() dismisses after initData's request returns.
        Log.e("====", "===========");
        isSetStatusBar = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, mViewNeedOffset = findViewById(R.id.view_need_offset));
        location = getIntent().getStringExtra("location");
        pm = getIntent().getStringExtra("pm");
        todayStrImg = getIntent().getStringExtra("todayStrImg");
        // Inflated without a parent so that it can be added below as the ListView header.
        calendarView = getLayoutInflater().inflate(R.layout.include_calender, null);
        dragLayout = findViewById(R.id.drag_layout);
        mLvData = findViewById(R.id.lv_list_data);
        mGvWeather = findViewById(R.id.gv_weather);
        mRelativeLayout = findViewById(R.id.rl_w_top);
        mTvTitleRight = findViewById(R.id.tv_title_right);
        mIvBack = findViewById(R.id.iv_back);
        mTvPm = findViewById(R.id.tv_pm);
        mTvTemp = findViewById(R.id.tv_temperature);
        mTvTitle = findViewById(R.id.main_tab_title);
        mTvQuqlity = findViewById(R.id.tv_quality);
        mTvToday = findViewById(R.id.tv_today);
        mIvTemp = findViewById(R.id.iv_temp);
        mTvUpated = findViewById(R.id.tv_updated);
        mIvLeft = calendarView.findViewById(R.id.iv_left);
        mIvRight = calendarView.findViewById(R.id.iv_rigth);
        mTvMonth = calendarView.findViewById(R.id.tv_month);
        mLlNoData = calendarView.findViewById(R.id.ll_no_data);
        mTvNongDate = calendarView.findViewById(R.id.tv_nong_data);
        mTvSuit = calendarView.findViewById(R.id.tv_suit);
        mTvTaboo = calendarView.findViewById(R.id.tv_taboo);
        myViewPager = calendarView.findViewById(R.id.vp_weather);
        myViewPager.setScrollble(true);
        dragLayout.setOverDrag(false);
        // Only when no collapse offset is set yet, the top panel is opened and the offset is set
        // to 68 dp, converted to pixels for the screen density.
        if (dragLayout.getCollapseOffset() == 0) {
            dragLayout.openTopView(true);
            dragLayout.setCollapseOffset(AppUtil.dip2px(mContext, 68.0F));
        }
        httpRequest = new WeatherHttpRequest(mContext);
        // initEvient attaches listeners to mIvLeft, mIvRight, mLvData and myViewPager, so it must
        // run after those views are found above.
        initEvient();

        Date date = new Date();
        // With pattern "yyyy-M-d", a month such as March is written as "3", so each part produced
        // by split("-") goes straight into parseInt.
        String format = new SimpleDateFormat("yyyy-M-d").format(date);
        currentDate = format;
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

        showYear = String.valueOf(year_c);
        showMonth = String.valueOf(month_c);

        mTvToday.setText(month_c + "月" + day_c + "日");
        setTime(showYear, showMonth);

        calendarListDataAdapter = new CalendarListDataAdapter(mContext, R.layout.item_calendar_list_data);
        weatherAdapter = new WeatherAdapter(mContext, R.layout.item_weather_top);
        // The header is added before setAdapter because older Android versions reject adding a
        // header once an adapter is set. It also shifts every list position by one.
        mLvData.addHeaderView(calendarView);

        mLvData.setAdapter(calendarListDataAdapter);
        mGvWeather.setAdapter(weatherAdapter);


        // Intent values are shown at once so the top area is not blank while the request runs;
        // showWeather overwrites them.
        if (!AppUtil.isEmpty(pm)) {
            mTvTitle.setText(pm);
        }
        if (!AppUtil.isEmpty(todayStrImg)) {
            ImageLoader.getInstance().displayImage(todayStrImg, mIvTemp);
        }
        showLoadingDialog();
    }

    private void initFragment() {
        // Builds six calendar pages, indexed 0 to 5. Each gets today's date and this activity as
        // CalendarListener, so day taps reach showDay. The adapter serves pages straight from
        // mFragments, so the page count is the map size, and the last index 5 matches the limit in
        // setLeftOrRigth. This runs once, from myRunnable, after the first weather success.
        for (int index = 0; index < 6; index++) {
            FragmentCalendar fragment = FragmentCalendar.newInterest(baseActivity, baseActivity, index, jumpYear, year_c, month_c, day_c);
            fragment.setCalendarListener(this);
            mFragments.put(index, fragment);
        }
        mHomeFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int time) {
                return mFragments.get(time);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        myViewPager.setAdapter(mHomeFragmentAdapter);
        Log.e("====", "====SET==Time=====" + (System.currentTimeMillis() - time));
    }

    private void setLeftOrRigth() {
        // Hides the left arrow on page 0 and the right arrow on page 5 and shows both otherwise,
        // so an arrow click cannot step outside 0..5.
        if (position == 0) {
            mIvLeft.setVisibility(View.INVISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.INVISIBLE);
        } else {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化百度
     */
    private void initLocationClient() {
        // The result arrives in MyLocationListenner, which stops the client after the first fix it
        // handles; onDestroy stops and unregisters the client if it was created.
        mLocClient = new LocationService(baseActivity);
        mLocClient.registerListener(mLoactionListener);
        mLocClient.start();
    }

    private void pageSelected(int positions) {
        // Steps the shown month one place toward the new page by comparing it with the stored
        // position, then stores the new index. Example: on page 0 showing month 12, selecting page
        // 1 wraps to month 1 of the next year, and going back wraps to month 12 of the previous
        // year. When the index equals the stored position the month is left unchanged.
        if (this.position > positions) {
            this.position = this.position - 1;
            position = this.position;
            if (month_c == 1) {
                month_c = 12;
                year_c = year_c - 1;
            } else {
                month_c = month_c - 1;
            }
            showMonth = String.valueOf(month_c);
            showYear = String.valueOf(year_c);
        } else if (this.position < positions) {
            this.position = this.position + 1;
            position = this.position;
            if (month_c == 12) {
                month_c = 1;
                year_c = year_c + 1;
            } else {
                month_c = month_c + 1;
            }
            showMonth = String.valueOf(month_c);
            showYear = String.valueOf(year_c);
        }
        // position now equals the selected page. onClick uses it for the next arrow step, and
        // setLeftOrRigth uses it for the arrows.
        position = positions;
        setTime(showYear, showMonth);
        setLeftOrRigth();
        // After 500 ms the selected page's fragment loads its month through jumpMonthData. The
        // null check skips indexes that are not in mFragments, for example after onDestroy has
        // cleared the map.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFragments.get(positions) != null) {
                    mFragments.get(positions).jumpMonthData();

                }
            }
        }, 500);
    }

    /**
     * 初始化事件
     */
    private void initEvient() {
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Every scroll event recomputes the DragTopLayout touch mode from
        // AttachUtil.isAdapterViewAttach on the list, so dragging the top panel stays coordinated
        // with scrolling the list.
        mLvData.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                dragLayout.setTouchMode(AttachUtil.isAdapterViewAttach(view));
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                dragLayout.setTouchMode(AttachUtil.isAdapterViewAttach(view));
            }
        });
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the calendar header. addHeaderView(View) registers the
                // header with null data, so tapping the header yields null, which the check below
                // skips.
                CalendarLiatDataEntity inform = (CalendarLiatDataEntity) parent.getItemAtPosition(position);
                if (inform != null) {
                    // Types come from showWeatherAdsDay. Type 1 (activities) opens the activity
                    // detail with the club id, club name and activity id. Types 2 (albums) and 3
                    // (mall items) open the item's URL and id in WebViewActivity. Any other type
                    // does nothing.
                    switch (inform.getType()) {
                        case 1:
                            Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("clubId", inform.getCid());
                            bundle.putString("club_name", inform.getClubname());
                            bundle.putString("club_activity_id", inform.getId());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            WebViewActivity.startAction(mContext, "", inform.getUrl(), inform.getId(), "", "", 1);
                            break;
                        case 3:
                            WebViewActivity.startAction(mContext, "", inform.getUrl(), inform.getId(), "", "", 1);
                            break;
                    }
                }
            }
        });

        dragLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onSliding(float ratio) {
                // The ratio is scaled to 0–100: a ratio of 0.2 gives 20 and hides the grid, while
                // 0.3 gives 30 and shows it. With no response yet, or with has_weather "0", the
                // grid stays hidden whatever the ratio.
                if (weatherRetObj == null || "0".equals(weatherRetObj.getHas_weather())) {
                    mGvWeather.setVisibility(View.INVISIBLE);
                } else {
                    int i = (int) (ratio * 100);
                    if (i <= 25) {
                        mGvWeather.setVisibility(View.INVISIBLE);
                    } else {
                        mGvWeather.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positions) {
                // Both swipes and the arrow clicks' setCurrentItem calls arrive here.
                pageSelected(positions);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {

        // A city passed in the intent is requested directly; otherwise the city comes from the
        // location listener.
        if (!AppUtil.isEmpty(location)) {
            // Only the name is set here, so this entity has no coordinates to hand on to a city
            // picked later.
            myCityEntity.setCity(location);
            Log.e("====", "=====data=startTime=====" + (System.currentTimeMillis() - time));
            mTvTitleRight.setText(location + "");
            getDailyWeather(location);
        } else {
            initLocationClient();
        }
    }

    public void setTime(String y, String m) {
        mTvMonth.setText(y + "年" + m + "月");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_left:
                // isFastClick drops rapid repeats. The target page is position plus or minus one,
                // and the pager listener then runs pageSelected; the hidden end arrows keep the
                // target within range.
                if (ToolUtil.isFastClick()) return;
                int pa = position - 1;
                Log.e("==", "position==" + pa);
                myViewPager.setCurrentItem(pa);
                break;
            case R.id.iv_rigth:
                if (ToolUtil.isFastClick()) return;
                int p = position + 1;
                Log.e("==", "position==" + p);
                myViewPager.setCurrentItem(p);
                break;
            case R.id.tv_title_right:
                // The picker's answer returns in onActivityResult with Constants.RESULT_CODE as
                // the request code.
                startActivityForResult(new Intent(this, ActGetCity.class), Constants.RESULT_CODE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results that carry data and ActGetCity.RET_CODE are handled. The picked city
        // receives the current city's latitude and longitude, weather is requested, and the title
        // changes at once. The city becomes committed only in success(); otherwise fail() restores
        // the old name.
        if (requestCode == Constants.RESULT_CODE && data != null) {
            if (resultCode == ActGetCity.RET_CODE) {
                CityEntity entity = (CityEntity) data.getSerializableExtra("city_entity");
                if (myCityEntity != null) {
                    entity.setLng(myCityEntity.getLng());
                    entity.setLat(myCityEntity.getLat());
                }
                getDailyWeather(entity.getCity());
                tempCityEntity = entity;
                mTvTitleRight.setText(entity.getCity());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void success(int reqId, String response) {
        try {
            // 4002 is the city weather request from getDailyWeather and 4003 is the day list from
            // weatherAdsDay; other ids are ignored. The response is parsed with fastjson into
            // WeatherRetObj.
            if (reqId == 4002) {
                WeatherRetObj weatherRetObj = JSONObject.parseObject(response, WeatherRetObj.class);
                Log.e("====", "=====data=Time=====" + (System.currentTimeMillis() - time));
                dismissLoadingDialog();
                showWeather(weatherRetObj);
                // Only the first successful 4002 response fills the lunar and list sections and
                // schedules building the calendar pages; later city changes update only the
                // weather part.
                if (isFirst) {
                    showWeatherLunar(weatherRetObj);
                    showWeatherAdsDay(weatherRetObj);
                    handler.postDelayed(myRunnable, 300);
                }
                // Commits a city picked in onActivityResult now that its weather has loaded.
                if (tempCityEntity != null) {
                    myCityEntity = tempCityEntity;
                }
                isFirst = false;
                Log.e("====", "======Time=====" + (System.currentTimeMillis() - time));
            } else if (reqId == 4003) {
                WeatherRetObj weatherRetObj = JSONObject.parseObject(response, WeatherRetObj.class);
                showWeatherLunar(weatherRetObj);
                showWeatherAdsDay(weatherRetObj);
            }

        } catch (Exception e) {
            // Any parsing or display exception dismisses the dialog and shows the data error
            // toast. If it is thrown before isFirst is cleared, the next successful 4002 response
            // runs the first-load steps again.
            e.printStackTrace();
            dismissLoadingDialog();
            showShortToast(R.string.data_err);
        }
    }

    @Override
    public void fail(int reqId, String status, String response) {
        // The server's response text is shown as the toast.
        showShortToast(response);
        dismissLoadingDialog();
        // After a failed city request, the title returns to the committed city's name, undoing the
        // early update made in onActivityResult.
        if (reqId == 4002 && myCityEntity != null) {
            mTvTitleRight.setText(myCityEntity.getCity());
        }
    }

    /*
     * 显示天气
     */
    private void showWeather(WeatherRetObj weatherRetObj) {
        try {
            // Stored so that onSliding can check has_weather while the panel moves.
            this.weatherRetObj = weatherRetObj;
            // has_weather "0" shows the server message and hides the grid, the quality badge and
            // the top block, and clears the PM title. Processing still continues below with
            // whatever daily data exists.
            if ("0".equals(weatherRetObj.getHas_weather())) {
                showShortToast("" + weatherRetObj.getMsg());
                mGvWeather.setVisibility(View.INVISIBLE);
                mTvQuqlity.setVisibility(View.INVISIBLE);
                mRelativeLayout.setVisibility(View.INVISIBLE);
                mTvTitle.setText("");
            } else {
                mGvWeather.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            }

            if (weatherRetObj != null && weatherRetObj.getWeather() != null && !AppUtil.isEmpty(weatherRetObj.getWeather().getDaily())) {
                // The first daily entry is treated as today.
                WeatherDetailEntity nowDay = weatherRetObj.getWeather().getDaily().get(0);

                // Example: a low of 12 and a high of 20 give "12~20°C".
                mTvTemp.setText(nowDay.getLow() + "~" + nowDay.getHigh() + "°C");//温度
                weatherAdapter.addFirst(weatherRetObj.getWeather().getDaily());
                // On first load, the icon and PM value from the intent replace today's values. The
                // icon is set on the first daily entry and the PM value on nowDay's air object,
                // both after addFirst has passed the list to the grid adapter.
                if (isFirst) {
                    if (!AppUtil.isEmpty(todayStrImg)) {
                        weatherRetObj.getWeather().getDaily().get(0).setWeather_img(todayStrImg);
                    }
                    if (!AppUtil.isEmpty(pm)) {
                        nowDay.getAir().setPm25(pm);
                    }
                }


                // The title shows the PM2.5 value, or is blank when that value is empty.
                if (!AppUtil.isEmpty(nowDay.getAir().getPm25())) {
                    mTvTitle.setText(nowDay.getAir().getPm25() + "");
                } else {
                    mTvTitle.setText("");
                }
                ImageLoader.getInstance().displayImage(nowDay.getWeather_img(), mIvTemp);
                // getQuality() is concatenated with "", so a null quality becomes the text "null",
                // which takes the default branch in setmQuqlity.
                setmQuqlity(nowDay.getAir().getQuality() + "");
                // Converts the first entry's date from yyyy-MM-dd into an unpadded month and day
                // followed by 月 and 日.
                String timeConversion = AppUtil.timeConversion(weatherRetObj.getWeather().getDaily().get(0).getDate(), "yyyy-MM-dd", "M月d日");
                mTvToday.setText(timeConversion);
                mTvUpated.setText("最近更新  " + nowDay.getAir().getLast_update());
            }
            // The city name from the response replaces the title text, which may differ from the
            // requested string.
            if (weatherRetObj != null && weatherRetObj.getWeather() != null && weatherRetObj.getWeather().getLocation() != null) {
                mTvTitleRight.setText(weatherRetObj.getWeather().getLocation().getName() + "");
            }
        } catch (Exception e) {
            // Exceptions are only printed, and any views set before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }


    /**
     * 天气公告 列表显示
     */
    private void showWeatherAdsDay(WeatherRetObj weatherRetObj) {
        // Flattens three sections into one list in the order activities, albums, mall items,
        // tagging each row with type 1, 2 or 3 for the item click handler and with its section
        // name as typeName. A null response or three empty sections gives an empty list.
        ArrayList<CalendarLiatDataEntity> calendarLiatDataEntities = new ArrayList<CalendarLiatDataEntity>();
        if (weatherRetObj != null) {
            if (weatherRetObj.getActivity() != null && !AppUtil.isEmpty(weatherRetObj.getActivity().getList())) {
                for (int i = 0; i < weatherRetObj.getActivity().getList().size(); i++) {
                    WeatherListActivity weatherListActivity = weatherRetObj.getActivity().getList().get(i);
                    CalendarLiatDataEntity calendarLiatDataEntity = new CalendarLiatDataEntity();
                    // An activity's time shows its start and end joined by " -".
                    calendarLiatDataEntity.setTime(weatherListActivity.getShow_fromtime() + " " + "-" + weatherListActivity.getShow_totime());
                    calendarLiatDataEntity.setType(1);
                    calendarLiatDataEntity.setTitle(weatherListActivity.getTitle());
                    calendarLiatDataEntity.setTypeName(weatherRetObj.getActivity().getName());
                    calendarLiatDataEntity.setUrl(weatherListActivity.getAppurl());
                    calendarLiatDataEntity.setId(weatherListActivity.getId());
                    calendarLiatDataEntity.setCid(weatherListActivity.getCid());
                    calendarLiatDataEntity.setClubname(weatherListActivity.getClubname());
                    calendarLiatDataEntities.add(calendarLiatDataEntity);
                }
            }

            if (weatherRetObj.getAlbum() != null && !AppUtil.isEmpty(weatherRetObj.getAlbum().getList())) {
                for (int i = 0; i < weatherRetObj.getAlbum().getList().size(); i++) {
                    WeatherListAlbum weatherListAlbum = weatherRetObj.getAlbum().getList().get(i);
                    CalendarLiatDataEntity calendarLiatDataEntity = new CalendarLiatDataEntity();
                    calendarLiatDataEntity.setTime(weatherListAlbum.getShow_startdate());
                    calendarLiatDataEntity.setType(2);
                    calendarLiatDataEntity.setTitle(weatherListAlbum.getTitle());
                    calendarLiatDataEntity.setTypeName(weatherRetObj.getAlbum().getName());
                    calendarLiatDataEntity.setUrl(weatherListAlbum.getAppurl());
                    calendarLiatDataEntity.setId(weatherListAlbum.getId());
                    calendarLiatDataEntities.add(calendarLiatDataEntity);
                }
            }

            if (weatherRetObj.getMall() != null && !AppUtil.isEmpty(weatherRetObj.getMall().getList())) {
                for (int i = 0; i < weatherRetObj.getMall().getList().size(); i++) {
                    WeatherListMall weatherListAlbum = weatherRetObj.getMall().getList().get(i);
                    CalendarLiatDataEntity calendarLiatDataEntity = new CalendarLiatDataEntity();
                    calendarLiatDataEntity.setTime(weatherListAlbum.getStart_time());
                    calendarLiatDataEntity.setType(3);
                    calendarLiatDataEntity.setTitle(weatherListAlbum.getName());
                    calendarLiatDataEntity.setTypeName(weatherRetObj.getMall().getName());
                    calendarLiatDataEntity.setUrl(weatherListAlbum.getAppurl());
                    calendarLiatDataEntity.setId(weatherListAlbum.getId());
                    calendarLiatDataEntities.add(calendarLiatDataEntity);
                }
            }
        }

        // The header's no-data view appears only when the list is empty. The adapter always gets
        // the new list, so rows from the previous day are cleared.
        if (AppUtil.isEmpty(calendarLiatDataEntities)) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
        calendarListDataAdapter.setData(calendarLiatDataEntities);
    }

    private void showWeatherLunar(WeatherRetObj weatherRetObj) {
        // A null response or null lunar part leaves the previous values on screen, and an empty
        // suit or taboo text hides its line.
        if (weatherRetObj != null && weatherRetObj.getLunar() != null) {
            WeatherLunar lunar = weatherRetObj.getLunar();
            mTvNongDate.setText(lunar.getDate());
            if (!AppUtil.isEmpty(lunar.getSuit())) {
                mTvSuit.setVisibility(View.VISIBLE);
                mTvSuit.setText(lunar.getSuit());
            } else {
                mTvSuit.setVisibility(View.GONE);
            }
            if (!AppUtil.isEmpty(lunar.getTaboo())) {
                mTvTaboo.setVisibility(View.VISIBLE);
                mTvTaboo.setText(lunar.getTaboo());
            } else {
                mTvTaboo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 天气公告 当天
     */
    private void weatherAdsDay(String date) {
        // Requests the list for a single day, scope "day". The response returns to success() as
        // reqId 4003.
        httpRequest.getWeatherAds(4003, date, "day", this);
    }


    /**
     * 获取城市天气信息
     */
    private void getDailyWeather(String city) {
        // Sends the screen width from AppUtil.getWidth with the city. The response returns to
        // success() as reqId 4002.
        httpRequest.getDailyWeather(4002, city, AppUtil.getWidth(mContext), this);
    }

    /**
     * 设置空气质量
     */
    private void setmQuqlity(String pm) {
        // Maps the full air-quality label to short text and a background: 优 gets green; 良, 轻度 and
        // 中度 get yellow; 重度 and 严重 get two different reds. An empty label returns early and leaves
        // the badge as it was. An unlisted label still shows the badge, with empty text and the
        // default green.
        if (AppUtil.isEmpty(pm)) {
            return;
        }

        String text = "";
        int source = R.drawable.btn_green_border_bg_1dp;
        switch (pm) {
            case "优":
                text = "优";
                source = R.drawable.btn_green_border_bg_1dp;
                break;
            case "良":
                text = "良";
                source = R.drawable.btn_yellow_bg_1dp;
                break;
            case "轻度污染":
                text = "轻度";
                source = R.drawable.btn_yellow_bg_1dp;
                break;
            case "中度污染":
                text = "中度";
                source = R.drawable.btn_yellow_bg_1dp;
                break;
            case "重度污染":
                text = "重度";
                source = R.drawable.round_bg_red_1dp;
                break;
            case "严重污染":
                text = "严重";
                source = R.drawable.round_bg_red_ee2822_1dp;
                break;
        }
        mTvQuqlity.setVisibility(View.VISIBLE);
        mTvQuqlity.setBackgroundResource(source);
        mTvQuqlity.setText(text);
    }

    /**
     * 定位监听，根据定位到的城市获取天气
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null location or a server error is ignored, and the client keeps running because
            // stop is only called inside the posted runnable.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            } else {
                Log.e("location", "====" + location.getAddrStr());
            }

            // The view and request work runs through mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(location.getCity())) {
                        // Removes every 市 character, so 杭州市 becomes 杭州, before requesting weather
                        // and looking the city up.
                        String cityNamett = location.getCity().replace("市", "");
                        getDailyWeather(cityNamett);
                        // myCityEntity is replaced by the lookup result. When that is null, no
                        // coordinates are kept, and fail() will skip restoring the title.
                        myCityEntity = AppUtil.getCity(cityNamett);
                        if (myCityEntity != null) {
                            myCityEntity.setAddre(location.getAddrStr());
                            myCityEntity.setLat(location.getLatitude() + "");
                            myCityEntity.setLng(location.getLongitude() + "");
                        }
                        mTvTitleRight.setText(cityNamett);
                    } else {
                        // With no city, weather is still requested with an empty name, and the
                        // title shows the location failure text.
                        getDailyWeather("");
                        mTvTitleRight.setText("定位失败");
                    }
                    // Stopping here means only one fix is handled per start.
                    mLocClient.stop();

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
        // Stops and unregisters location updates, removes a pending myRunnable so pages are not
        // built after destruction, and clears the page map.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unregisterListener(mLoactionListener);
        }
        handler.removeCallbacks(myRunnable);
        if (mFragments != null) {
            mFragments.clear();
        }
    }

    @Override
    public void showDate(String year, String month) {

    }

    @Override
    public void showDay(String day) {
        // A day chosen in a calendar page triggers the 4003 request for that day.
        weatherAdsDay(day);
    }

    /*
     * 如果时间较长，给个缓冲
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs once after myRunnable has built the pages. It resets to page 0 and the current
            // month_c, installs the slower scroller, marks init done, then calls pageSelected(0).
            // Because position is already 0, that call only refreshes the label and arrows and
            // loads page 0's data.
            position = 0;
            setLeftOrRigth();
            Log.e("=====", month_c + "===");
            setTime(year_c + "", month_c + "");//设置当前月份日期
            setViewPagerScrollSpeed();
            isInitViewOk = true;
            if (position == 0) {
                pageSelected(position);
            } else {
                myViewPager.setCurrentItem(position, false);
            }
            Log.e("====", "=====INIT=Time=====" + (System.currentTimeMillis() - time));

        }
    };

    /*
     * 如果时间较长，给个缓冲
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 300 ms after the first 4002 success. Once the pager has its adapter, it sends
            // message 100 to handler, which finishes setup.
            initFragment();
            Log.e("====", "=====Run=Time=====" + (System.currentTimeMillis() - time));
            handler.sendEmptyMessage(100);
        }
    };

    private void setViewPagerScrollSpeed() {
        try {
            // Uses reflection to replace the support ViewPager's private mScroller with a
            // FixedSpeedScroller, so that each page animation lasts 1000 ms. If the field is
            // missing or access fails, the exception is swallowed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(myViewPager.getContext());
            mField.set(myViewPager, mScroller);
            // The duration is set after installation on the same scroller object, so the installed
            // scroller uses it.
            mScroller.setmDuration(1000);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public static void startActivity(Context context, String location, String pm, String todayStrImg) {
        // Passes the three extras that initView reads. An empty or null location makes initData
        // fall back to the device location.
        Intent intent = new Intent(context, ActWeather.class);
        intent.putExtra("location", location);
        intent.putExtra("pm", pm);
        intent.putExtra("todayStrImg", todayStrImg);
        context.startActivity(intent);

    }
}
