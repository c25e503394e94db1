/*
 * Tests the gym list that the map opens. open passes the two gyms from GYMS and the coordinates as
 * extras. Search, city and area choice and paging are then driven through the mark endpoint, and
 * each test inspects its recorded parameters. pickNanjing goes through the real ActGetCity screen
 * and returns its result to the list. The activity's result code and intent are checked to see
 * what goes back to the map.
 */
package com.pribero.tiyushe.activity.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.MainTabActivity;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.tiyushe.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The gym list the map opens: search, city, area, filter, pages, and what goes back to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubGymnasiumListActivityTest extends MapTestBase {
    /**
     * Set by open or directly by a test; the helpers below all read this field.
     */
    private ClubGymnasiumListActivity list;

    /**
     * Builds a mark reply in which every row has the same coordinates and hasActivity 0; page(1,
     * 2, "21", "22") yields rows 馆21 and 馆22 with pagetotal 2.
     */
    private static String page(int cur, int total, String... ids) {
        StringBuilder rows = new StringBuilder();
        for (String id : ids) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":\"").append(id)
                    .append("\",\"title\":\"馆").append(id).append("\",\"lat\":\"32.05\",\"lng\":\"118.78\",\"hasActivity\":\"0\"}");
        }
        return "{\"list\":[" + rows + "],\"pages\":{\"curpage\":" + cur + ",\"pagetotal\":" + total + "}}";
    }

    private ClubGymnasiumListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubGymnasiumListActivity.class);
        // The list array of GYMS, serialized as a string, gives gyms 11 and 12 in that order.
        intent.putExtra("gysMessage", JSON.parseObject(GYMS).getString("list"));
        intent.putExtra("lng", "120.15");
        intent.putExtra("la", "30.27");
        intent.putExtra("elng", "120.15");
        intent.putExtra("elat", "30.27");
        list = Robolectric.buildActivity(ClubGymnasiumListActivity.class, intent).setup().get();
        return list;
    }

    private ListView rows() {
        return ((PullToRefreshListView) list.findViewById(R.id.gys_list)).getRefreshableView();
    }

    private int rowCount() {
        // Header and footer views are left out, so the two gyms from the intent count as 2.
        return rows().getAdapter().getCount() - rows().getHeaderViewsCount() - rows().getFooterViewsCount();
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** The city picker's answer: 南京, code 320100. */
    private void pickNanjing() throws Exception {
        list.findViewById(R.id.gys_city).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Queued before ActGetCity is built, since that screen fetches the city list while it
        // starts.
        reply("AppHelper.getCityList", "[{\"code\":\"330100\",\"city\":\"杭州\"},{\"code\":\"320100\",\"city\":\"南京\"}]");
        ActGetCity cities = Robolectric.buildActivity(ActGetCity.class, started.intent).setup().get();
        ListView cityList = cities.findViewById(R.id.city_list);
        waitFor(() -> cityList.getAdapter().getCount() == 2);
        // Position 1 is 南京, whose code is 320100.
        cityList.performItemClick(null, 1, 1);
        // The picker's own result code and intent are handed back to the list.
        shadowOf(list).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void searchShowsItsMatchesOverTheList() throws Exception {
        open();
        // Queued before the text change, because typing alone sends the search.
        reply(MARKS, page(1, 1, "31"));
        ((TextView) list.findViewById(R.id.gys_content)).setText("羽毛");
        ListView found = list.findViewById(R.id.gys_find_list);
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("羽毛", server.last(MARKS).params().get("keyword"));
        // A search is sent with type 0 along with the keyword.
        assertEquals("0", server.last(MARKS).params().get("type"));
        list.findViewById(R.id.gys_find_item).performClick();
        // Tapping the match hides the search overlay.
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void searchWithNoResultShowsNothingOverTheList() throws Exception {
        open();
        reply(MARKS, page(1, 1));
        ((TextView) list.findViewById(R.id.gys_content)).setText("冰壶");
        waitFor(() -> server.last(MARKS) != null);
        // An empty result changes no view that could be waited on, so the test sleeps and then
        // drains the looper before asserting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewById(R.id.gys_find_item).getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.gys_find_list)).getAdapter().getCount());
        // The two gyms from the intent stay in the list underneath.
        assertEquals(2, rowCount());
    }

    @Test
    public void pickedCityReloadsAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        open();
        reply(MARKS, page(1, 2, "21", "22"));
        pickNanjing();
        assertEquals("南京", text(R.id.gys_city));
        // The test checks the first title as well, because the list held two rows before the
        // reload too.
        waitFor(() -> rowCount() == 2 && "馆21".equals(((ClubMapEntity) rows().getAdapter().getItem(0)).getTitle()));
        assertEquals("320100", server.last(MARKS).params().get("cityId"));
        // A city change restarts paging at page 1.
        assertEquals("1", server.last(MARKS).params().get("page"));

        reply(MARKS, page(2, 2, "23"));
        PullToRefreshListView ptr = list.findViewById(R.id.gys_list);
        // The arguments put item 3 of 4 (first 0, visible 4, total 4) on screen; together with the
        // idle state that follows, this reaches the list's end.
        ptr.onScroll(rows(), 0, 4, 4);
        ptr.onScrollStateChanged(rows(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The reload's two rows plus one row from page 2 make three.
        waitFor(() -> rowCount() == 3);
        assertEquals("2", server.last(MARKS).params().get("page"));

        // back hands every loaded gym to the map
        list.onBackPressed();
        assertEquals(500, shadowOf(list).getResultCode());
        // The extra "comment" carries the gyms from both pages as a JSON array.
        assertEquals(3, JSON.parseArray(shadowOf(list).getResultIntent().getStringExtra("comment")).size());
    }

    @Test
    public void cityNamedByTheMapHasItsAreasAndAPickReloads() throws Exception {
        // the main screen fetches and keeps the city list
        reply("AppHelper.getCityList", "[{\"code\":\"330100\",\"city\":\"杭州\"}]");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The area request needs the city code for 杭州, so the test waits until AppUtil resolves
        // it.
        waitFor(() -> "330100".equals(AppUtil.getCity("杭州").getCode()));

        reply("V3_App_SSO_Area_Area", "[{\"id\":\"330106\",\"areaname\":\"西湖区\"}]");
        list = Robolectric.buildActivity(ClubGymnasiumListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubGymnasiumListActivity.class).putExtra("gysMessage", JSON.parseObject(GYMS).getString("list"))
                .putExtra("cityName", "杭州市").putExtra("areaName", "杭州市西湖区")).setup().get();
        waitFor(() -> text(R.id.gys_area).equals("杭州市西湖区"));
        assertEquals("330100", server.last("V3_App_SSO_Area_Area").params().get("id"));
        reply(MARKS, page(1, 1, "21"));
        pickNanjing();
        waitFor(() -> rowCount() == 1);
        assertEquals("320100", server.last(MARKS).params().get("cityId"));
        // Clears the stored city list so later tests do not find 杭州.
        AppUtil.setCityList("[]");
    }

    @Test
    public void pickedAreaNarrowsTheList() throws Exception {
        open();
        reply(MARKS, page(1, 1, "21"));
        pickNanjing();
        reply("V3_App_SSO_Area_Area", "[{\"id\":\"320102\",\"areaname\":\"玄武区\"}]");
        list.findViewById(R.id.gys_area).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("320100", server.last("V3_App_SSO_Area_Area").params().get("id"));
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.area_selector_list);
        // One area is returned but the adapter holds two entries, so position 1 is 玄武区 (320102).
        assertEquals(2, areas.getAdapter().getCount());
        areas.performItemClick(null, 1, 1);
        assertEquals("玄武区", text(R.id.gys_area));
        waitFor(() -> "320102".equals(server.last(MARKS).params().get("areaId")));
    }

    @Test
    public void filterKeepsTheGymsWithActivities() throws Exception {
        open();
        list.findViewById(R.id.gys_choose_select).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gyms_screen_has).performClick();
        assertEquals("筛选条件：有活动", text(R.id.gys_choose));
        assertEquals(1, rowCount());
        assertEquals("11", ((ClubMapEntity) rows().getAdapter().getItem(0)).getId());

        // a filtered row hands the map its place in the whole list
        list.findViewById(R.id.gys_choose_select).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gyms_screen_none).performClick();
        rows().getAdapter().getView(0, null, rows()).performClick();
        assertEquals(300, shadowOf(list).getResultCode());
        // Index 1 is gym 12's place in the full two-gym list, even though its row is at position 0
        // here.
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("index", -1));
    }
}
