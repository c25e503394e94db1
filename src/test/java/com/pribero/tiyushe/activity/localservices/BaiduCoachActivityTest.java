/*
 * Drives the venue picker under Robolectric, using the location, canned replies and page-callback
 * record inherited from MapTestBase. Each test starts with open. open fixes a location, queues the
 * MARKS and GYMS replies, watches "chooseGys", starts the activity with a webMsg JSON, and waits
 * until the chosen-venue list holds one venue. The tests then tap markers, confirm, press create
 * or back, or pick a city. They check what reached notified, which intents were started, the
 * params the fake server recorded, and the URL loaded into a page's WebView.
 */
package com.pribero.tiyushe.activity.localservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.activity.club.MapTestBase;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The venue picker a web page opens: venues around the fix, a city search, and the page's
 * callbacks sent back as "chooseGys".
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduCoachActivityTest extends MapTestBase {

    /**
     * Location, replies and the observer are set before the activity is built, because setup()
     * runs it through create, start and resume, so any request or callback made while starting
     * already finds them.
     */
    private BaiduCoachActivity open(String webMsg) throws Exception {
        locate();
        reply(MARKS, GYMS);
        observe("chooseGys");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduCoachActivity.class).putExtra("webMsg", webMsg);
        BaiduCoachActivity activity = Robolectric.buildActivity(BaiduCoachActivity.class, intent).setup().get();
        ListView chosen = activity.findViewById(R.id.map_coach_gyslist);
        // The first venue reply has been shown once the chosen list holds its single entry, and
        // every test reads that entry through chosen.
        waitFor(() -> chosen.getAdapter().getCount() == 1);
        return activity;
    }

    /**
     * Reads the id of item 0 of the chosen list, which is the venue currently picked on the map.
     */
    private static String chosen(BaiduCoachActivity activity) {
        return ((ClubMapEntity) ((ListView) activity.findViewById(R.id.map_coach_gyslist)).getAdapter().getItem(0)).getId();
    }

    @Test
    public void tappedVenueIsSentToThePageOnConfirm() throws Exception {
        BaiduCoachActivity activity = open("{\"onCancel\":\"gymCancel\",\"onChoose\":\"gymPick\"}");
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals("11", chosen(activity));
        // Tapping the second marker replaces the pick: the id goes from "11" to "12", and that
        // marker's icon becomes mark_select.
        tap(activity, markers(activity).get(1));
        assertEquals("12", chosen(activity));
        assertEquals(R.drawable.mark_select, markers(activity).get(1).getIcon().getResourceId());

        // Confirm sends one call, named by onChoose with the picked venue as a JSON argument, then
        // finishes the picker.
        activity.findViewById(R.id.map_coach_confirm).performClick();
        assertEquals(1, notified.size());
        assertTrue(notified.get(0).toString().startsWith("gymPick({"));
        assertTrue(notified.get(0).toString().contains("\"id\":\"12\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmRunsTheCallInThePageUnderThePicker() throws Exception {
        // A WebViewActivity that is already running stands for the page under the picker, and
        // confirm's call shows up as a javascript: URL loaded into its web_view.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://page.example/book")).setup();
        BaiduCoachActivity activity = open("{\"onChoose\":\"gymPick\"}");
        activity.findViewById(R.id.map_coach_confirm).performClick();
        String run = shadowOf((WebView) page.get().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(run.startsWith("javascript:gymPick({") && run.contains("\"id\":\"11\""));
        page.destroy();
    }

    @Test
    public void createOpensThePageAndBackSendsCancel() throws Exception {
        BaiduCoachActivity activity = open("{\"onCancel\":\"gymCancel\",\"onChoose\":\"gymPick\",\"arenaCreateUrl\":\"http://page.example/new\"}");
        // topbar_right opens the page named by arenaCreateUrl in a WebViewActivity.
        activity.findViewById(R.id.topbar_right).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://page.example/new", page.getStringExtra("url"));

        // Back calls the onCancel name with empty parentheses and closes the picker.
        activity.findViewById(R.id.topbar_back).performClick();
        assertEquals("gymCancel()", notified.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedCityIsGeocodedAndItsVenuesLoaded() throws Exception {
        BaiduCoachActivity activity = open("{\"onChoose\":\"gymPick\"}");
        // The geocoder reply is queued before the city is picked. "南京" then resolves to
        // 32.06,118.79, and the next MARKS request carries these values as elat and elng.
        geocoder("32.06", "118.79", "南京市", "玄武区");
        activity.findViewById(R.id.topbar_title).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CityEntity city = new CityEntity();
        city.setCity("南京");
        // Returning ActGetCity.RET_CODE as the result code, with a city_entity extra, imitates the
        // city screen handing back its choice.
        shadowOf(activity).receiveResult(started.intent, ActGetCity.RET_CODE,
                new Intent().putExtra("city_entity", city));
        // The lookup sends the bare city name "南京" as both address and city, and the title shows
        // that same name rather than the geocoder's "南京市".
        waitFor(() -> "32.06".equals(server.last(MARKS).params().get("elat")));
        assertEquals("南京", server.last("geocoder_v2_").params().get("address"));
        assertEquals("南京", server.last("geocoder_v2_").params().get("city"));
        assertEquals("118.79", server.last(MARKS).params().get("elng"));
        assertEquals("南京", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
    }
}
