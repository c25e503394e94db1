/*
 * Checks the main tab screen. Tab buttons, a broadcast and a notification drive its five-page
 * pager, and the title's right button opens a different screen depending on the current tab. It
 * also covers the startup init and version requests, the located city being stored and shown, and
 * a first back press that only warns. Location comes in through system properties, and the init
 * reply sets static time fields, so clearLocation resets these after each test.
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ClubBaiduMapActivity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.util.MatchUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest extends AppTestBase {

    /**
     * Builds the activity and idles for 400 ms so delayed startup work has run before a test
     * checks the screen.
     */
    private MainTabActivity start() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    @After
    public void clearLocation() {
        // This is static JVM state shared across tests, so it is cleared here instead of being
        // left to the next test.
        System.clearProperty("location.city");
        Constants.Token_time = 0;
        Constants.start_time = 0;
    }

    @Test
    public void tabsSwitchPages() {
        MainTabActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.main_tab_viewpager);
        // The circle, store and me buttons below select pages 2, 3 and 4.
        assertEquals(5, pager.getAdapter().getCount());
        activity.findViewById(R.id.main_tab_circle).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.main_tab_store).performClick();
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.ll_me).performClick();
        assertEquals(4, pager.getCurrentItem());

        activity.findViewById(R.id.main_tab_news).performClick();
        // Starting from the news page, the broadcast moves the pager to the user center page, 4.
        // Idling delivers it.
        activity.sendBroadcast(new Intent(MainTabActivity.PUSH_USER_CENTER_RECEIVER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());

        // The notification sets the page right away, with no idle needed before the check.
        activity.getNotificationCenter().sendNotification("home_current_item", 1);
        assertEquals(1, pager.getCurrentItem());

        // the title's map button opens the nearby gyms map
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals(ClubBaiduMapActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeTabsTitleButtonOpensTheMatchPageForTheStoredCity() {
        MainTabActivity activity = start();
        // The city is saved before the click, because the link is built at click time from the
        // stored city.
        SharedPreUtil.saveString(activity, MatchUtil.MATCH_CITY, "杭州");
        activity.findViewById(R.id.main_tab_store).performClick();
        activity.findViewById(R.id.tv_title_right).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link is the match host followed by "?city=" and the stored city name.
        assertEquals(ApiUrl.MATCH_HOST_URL + "?city=杭州", page.getStringExtra("url"));
    }

    @Test
    public void startRequestsAndServerTime() throws Exception {
        // The init reply carries a server timestamp, which is expected to end up in Token_time.
        reply("InitApp.init", "{\"ntp_timestamp\":1700000000}");
        reply("AppData_AppVersion_GetVersion", "{}");
        start();
        // Token_time starts at 0 because of clearLocation, so a nonzero value means the reply was
        // handled.
        waitFor(() -> Constants.Token_time != 0);
        assertEquals(1700000000L, Constants.Token_time);
        assertEquals(Build.MODEL, server.last("InitApp.init").params().get("model"));
        waitFor(() -> server.last("AppData_AppVersion_GetVersion") != null);
    }

    @Test
    public void locatedCityReachesTheTabs() throws Exception {
        // The located name ends with the suffix 市, which is dropped before the city is stored and
        // shown, as the assertions below expect.
        System.setProperty("location.city", "杭州市");
        System.setProperty("location.lat", "30.27");
        System.setProperty("location.lng", "120.15");
        MainTabActivity activity = start();
        waitFor(() -> SharedPreUtil.getCity(activity) != null);
        assertEquals("杭州", SharedPreUtil.getCity(activity).getCity());
        assertEquals("30.27", SharedPreUtil.getCity(activity).getLat());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.home_location)).getText().toString());
    }

    @Test
    public void firstBackOnlyWarns() {
        MainTabActivity activity = start();
        // A single back press only shows the warning toast and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
