/*
 * Tests the nearby-gym map using three inputs: a device fix set through system properties by
 * locate, queued replies for the mark and detail endpoints, and a geocoder reply file.
 * openAfterFix prepares all three before it builds the activity, then waits until the first gym's
 * card is visible. From there the tests check the marker icons, the card's fields, the navigation
 * app choice, and the round trip to ClubGymnasiumListActivity through a started-for-result intent
 * fed back with receiveResult. A last test checks a map built with no fix at all.
 */
package com.pribero.tiyushe.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.widget.NoScrollListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Nearby gyms: markers around the fix, the gym card, the list and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubBaiduMapActivityTest extends MapTestBase {
    /**
     * Endpoint for one gym's card; requests to it carry the gym id, and for a date also subtime
     * and the gym's lng.
     */
    private static final String DETAIL = "V3_App__AppData_SportClub_GetDetail";

    /**
     * Builds a detail reply with a fixed distance "1.2", two dates (12-18 and 12-19) and the given
     * number of activities; for example, detail("x", 3) yields entries 周末双打0, 周末双打1 and 周末双打2.
     */
    private static String detail(String gym, int activities) {
        StringBuilder acts = new StringBuilder();
        for (int i = 0; i < activities; i++) {
            // The comma goes before every entry except the first, which keeps the array valid
            // JSON.
            acts.append(i == 0 ? "" : ",").append("{\"title\":\"周末双打").append(i).append("\",\"time\":\"09:00\"}");
        }
        return "{\"arena\":{\"title\":\"" + gym + "\",\"distance\":\"1.2\",\"address\":\"文三路100号\"},"
                + "\"timer\":[{\"subtime\":\"12-18\"},{\"subtime\":\"12-19\"}],\"activity\":[" + acts + "]}";
    }

    /**
     * The fix, both replies and the geocoder file are all set before the build, because the
     * activity uses them as soon as it starts.
     */
    private ClubBaiduMapActivity openAfterFix() throws Exception {
        locate();
        reply(MARKS, GYMS);
        reply(DETAIL, detail("西湖羽毛球馆", 1));
        // The geocoded centre reports 上城区 while the fix says 西湖区, so openList can tell which
        // source fills the district.
        geocoder("30.27", "120.15", "文三路", "上城区");
        ClubBaiduMapActivity activity = Robolectric.buildActivity(ClubBaiduMapActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.club_map_pop_item).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void fixLoadsMarkersAndOpensTheFirstGymsCard() throws Exception {
        ClubBaiduMapActivity activity = openAfterFix();
        // The mark request is sent with the fix's coordinates.
        assertEquals("120.15", server.last(MARKS).params().get("lng"));
        assertEquals("30.27", server.last(MARKS).params().get("lat"));
        // The first gym in GYMS, id 11, has its card opened without any tap.
        assertEquals("11", server.last(DETAIL).params().get("id"));
        assertEquals(2, markers(activity).size());
        assertEquals(R.drawable.mark_select, markers(activity).get(0).getIcon().getResourceId());
        assertEquals("西湖羽毛球馆", ((TextView) activity.findViewById(R.id.club_map_name)).getText().toString());
        // The raw distance "1.2" is shown with a km suffix.
        assertEquals("1.2km", ((TextView) activity.findViewById(R.id.club_map_distance)).getText().toString());
        // The two timer entries give two date cells, and the single activity gives one row.
        assertEquals(2, ((NoScrollGridView) activity.findViewById(R.id.club_map_date_grid)).getAdapter().getCount());
        assertEquals(1, ((NoScrollListView) activity.findViewById(R.id.club_map_act_list)).getAdapter().getCount());

        // navigate: the map apps are offered; without the app installed the user is told so
        activity.findViewById(R.id.gys_gps).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        // Two map apps are offered; the test picks the one at position 1.
        assertEquals(2, apps.getAdapter().getCount());
        apps.performItemClick(null, 1, 1);
        assertEquals("请安装该地图软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedMarkerOpensItsGymAndADateLoadsItsActivities() throws Exception {
        ClubBaiduMapActivity activity = openAfterFix();
        // The reply for the tapped gym is queued before the tap sends its detail request.
        reply(DETAIL, detail("滨江网球中心", 1));
        tap(activity, markers(activity).get(1));
        // Tapping moves the selected icon from marker 0 to marker 1.
        assertEquals(R.drawable.mark_select, markers(activity).get(1).getIcon().getResourceId());
        assertEquals(R.drawable.mark_default, markers(activity).get(0).getIcon().getResourceId());
        TextView name = activity.findViewById(R.id.club_map_name);
        waitFor(() -> name.getText().toString().equals("滨江网球中心"));
        assertEquals("12", server.last(DETAIL).params().get("id"));

        reply(DETAIL, detail("滨江网球中心", 3));
        NoScrollGridView dates = activity.findViewById(R.id.club_map_date_grid);
        // Position 1 is the second date, 12-19.
        dates.getAdapter().getView(1, null, dates).performClick();
        NoScrollListView acts = activity.findViewById(R.id.club_map_act_list);
        waitFor(() -> acts.getAdapter().getCount() == 2);
        assertEquals("12-19", server.last(DETAIL).params().get("subtime"));
        // The date request also carries the selected gym's lng, which is 120.21 for gym 12 in
        // GYMS.
        assertEquals("120.21", server.last(DETAIL).params().get("lng"));
        // more than two: two are shown, the rest behind "more"
        activity.findViewById(R.id.club_pop_show_item).performClick();
        assertEquals(3, acts.getAdapter().getCount());
    }

    private ShadowActivity.IntentForResult openList(ClubBaiduMapActivity activity) throws Exception {
        // A one-element array lets the lambda pass the started intent back out.
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // the district comes from reverse geocoding the map centre (上城区), not from the fix (西湖区)
        waitFor(() -> {
            activity.findViewById(R.id.topbar_right).performClick();
            opened[0] = shadowOf(activity).getNextStartedActivityForResult();
            return "上城区".equals(opened[0].intent.getStringExtra("areaName"));
        });
        return opened[0];
    }

    /** A date on the gym's card asks for that gym's activities of the day. */
    private void dateAsksFor(ClubBaiduMapActivity activity, String gym) throws Exception {
        NoScrollGridView dates = activity.findViewById(R.id.club_map_date_grid);
        dates.getAdapter().getView(1, null, dates).performClick();
        waitFor(() -> "12-19".equals(server.last(DETAIL).params().get("subtime")));
        assertEquals(gym, server.last(DETAIL).params().get("id"));
    }

    @Test
    public void listOpensWithTheGymsAndAPickedOneComesBackSelected() throws Exception {
        ClubBaiduMapActivity activity = openAfterFix();
        ShadowActivity.IntentForResult started = openList(activity);
        // The list is started for result, so its answer comes back through receiveResult.
        assertEquals(ClubGymnasiumListActivity.class.getName(), started.intent.getComponent().getClassName());

        ClubGymnasiumListActivity list = Robolectric.buildActivity(ClubGymnasiumListActivity.class, started.intent).setup().get();
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.gys_list)).getRefreshableView();
        // Row count without header and footer views: the two gyms passed from the map.
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount() - rows.getHeaderViewsCount());
        // The header count plus 1 is the second gym, id 12.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).performClick();
        assertEquals(300, shadowOf(list).getResultCode());

        // The list's result code and intent are handed back to the map as its activity result.
        shadowOf(activity).receiveResult(started.intent, 300, shadowOf(list).getResultIntent());
        assertEquals(R.drawable.mark_select, markers(activity).get(1).getIcon().getResourceId());
        // Selecting gym 12 from the list also requests its card.
        waitFor(() -> "12".equals(server.last(DETAIL).params().get("id")));
        dateAsksFor(activity, "12");
    }

    @Test
    public void aHeldGymPickedByItsIdComesBackSelected() throws Exception {
        ClubBaiduMapActivity activity = openAfterFix();
        // A result built by hand that carries gym 12's coordinates and id, together with clubType
        // 1, returned under result code 100.
        Intent pick = new Intent().putExtra("LatLng_lng", "120.21").putExtra("LatLng_lat", "30.21")
                .putExtra("clubType", 1).putExtra("id", "12");
        shadowOf(activity).receiveResult(openList(activity).intent, 100, pick);
        // The marker count must stay at two, and the picked gym must be the one that turns
        // selected.
        waitFor(() -> markers(activity).size() == 2 && markers(activity).get(1).getIcon().getResourceId() == R.drawable.mark_select);
        assertEquals(R.drawable.mark_default, markers(activity).get(0).getIcon().getResourceId());
        dateAsksFor(activity, "12");
    }

    @Test
    public void mapOpenedBeforeAnyFixAsksNothingAndOpensNoList() throws Exception {
        // No locate call is made here, so no location properties are set.
        ClubBaiduMapActivity activity = Robolectric.buildActivity(ClubBaiduMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.topbar_right).performClick();
        activity.findViewById(R.id.club_map_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.club_map_pop_item).getVisibility());
        // No request of any kind was recorded.
        assertTrue(server.requests().isEmpty());
        assertTrue(markers(activity).isEmpty());
    }
}
