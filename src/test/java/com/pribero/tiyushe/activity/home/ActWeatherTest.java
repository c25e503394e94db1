/*
 * Tests the weather screen, which opens with a city name in the "location" extra. DailyWeather
 * fills the forecast, the air and the first calendar row. The month pages then request WeatherAds
 * for today and for any day tapped in the grid. The tests queue those replies and wait on the
 * views or on the recorded request dates. Picking a city sends a new DailyWeather request, and a
 * city reported without weather hides the forecast views.
 */
package com.pribero.tiyushe.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.model.club.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/**
 * The weather screen: the city's forecast and air, the calendar with each day's notices, city
 * choice, and a city without weather.
 */
@RunWith(RobolectricTestRunner.class)
public class ActWeatherTest extends AppTestBase {
    /**
     * A single forecast day with low 18 and high 27, air quality with pm25 35, lunar text 四月十三 and
     * one activity.
     */
    private static final String DAILY = "{\"has_weather\":\"1\",\"weather\":{\"location\":{\"name\":\"杭州\"},"
            + "\"daily\":[{\"date\":\"2024-05-20\",\"low\":\"18\",\"high\":\"27\",\"air\":{\"pm25\":\"35\",\"quality\":\"良\","
            + "\"last_update\":\"08:00\"}}]},\"lunar\":{\"date\":\"四月十三\",\"suit\":\"宜 出行\",\"taboo\":\"\"},"
            + "\"activity\":{\"name\":\"活动\",\"list\":[{\"id\":\"71\",\"cid\":\"5\",\"title\":\"周末双打\"}]}}";

    private ActWeather open(String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActWeather.class).putExtra("location", city);
        return Robolectric.buildActivity(ActWeather.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View calendar(ActWeather activity) {
        ListView list = activity.findViewById(R.id.lv_list_data);
        // Row 0 of the list holds the lunar text and the day's notices; it is built through the
        // adapter and not read from the laid-out children.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void forecastAirAndDayNotices() throws Exception {
        reply("Weather.DailyWeather", DAILY);
        // The notice reply carries lunar text that differs from DAILY's, so the test can see when
        // the notices replace the first data.
        reply("Weather.WeatherAds", "{\"lunar\":{\"date\":\"四月廿二\",\"suit\":\"宜 比赛\",\"taboo\":\"忌 远行\"}}");
        ActWeather activity = open("杭州");
        // The temperature joins low and high as "18~27°C".
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_temperature).equals("18~27°C"));
        assertEquals("杭州", server.last("Weather.DailyWeather").params().get("city"));
        View root = activity.getWindow().getDecorView();
        assertEquals("良", text(root, R.id.tv_quality));
        // The pm25 value is shown in the view main_tab_title.
        assertEquals("35", text(root, R.id.main_tab_title));
        assertEquals("5月20日", text(root, R.id.tv_today));
        assertEquals("四月十三", text(calendar(activity), R.id.tv_nong_data));
        ListView list = activity.findViewById(R.id.lv_list_data);
        assertEquals(2, list.getAdapter().getCount());

        // the month pages come up, the first one asks for today's notices
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        waitFor(() -> server.last("Weather.WeatherAds") != null);
        // The first notice request uses today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), server.last("Weather.WeatherAds").params().get("date"));
        waitFor(() -> text(calendar(activity), R.id.tv_nong_data).equals("四月廿二"));
        assertEquals("忌 远行", text(calendar(activity), R.id.tv_taboo));

        Fragment month = activity.getSupportFragmentManager().getFragments().get(0);
        GridView days = month.getView().findViewById(R.id.calendar_grid);
        // The grid's last cell is taken to be the month's last day.
        days.performItemClick(null, days.getCount() - 1, 0);
        // For a 30-day month this gives "-30", which the requested date must end with.
        String lastDay = String.format("-%02d", Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        waitFor(() -> server.last("Weather.WeatherAds").params().get("date").endsWith(lastDay));
    }

    @Test
    public void chosenCityGetsItsWeather() throws Exception {
        reply("Weather.DailyWeather", DAILY);
        ActWeather activity = open("杭州");
        activity.findViewById(R.id.tv_title_right).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActGetCity.class.getName(), pick.getComponent().getClassName());
        CityEntity city = new CityEntity();
        city.setCity("上海");
        // The result code ActGetCity.RET_CODE and a CityEntity under "city_entity" are what the
        // screen takes as a chosen city.
        shadowOf(activity).receiveResult(pick, ActGetCity.RET_CODE, new Intent().putExtra("city_entity", city));
        waitFor(() -> "上海".equals(server.last("Weather.DailyWeather").params().get("city")));
    }

    @Test
    public void cityWithoutWeatherShowsTheReason() throws Exception {
        // has_weather "0" together with msg is the screen's no-weather case.
        reply("Weather.DailyWeather", "{\"has_weather\":\"0\",\"msg\":\"暂无该城市天气\"}");
        ActWeather activity = open("三沙");
        waitFor(() -> "暂无该城市天气".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gv_weather).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_w_top).getVisibility());
        // The calendar row shows its no-data view in place of the notices.
        assertEquals(View.VISIBLE, calendar(activity).findViewById(R.id.ll_no_data).getVisibility());
    }
}
