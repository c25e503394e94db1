/*
 * Drives the address screen in the two modes that h5callback selects. With "0" it shows a fixed
 * destination taken from webMsg, with its distance and navigation. With any other value the user
 * places a pin, and the reverse-geocoded address is sent to the page under that callback name.
 * open fixes a location, watches "mapLocation" and builds the activity with both extras. The tests
 * then check the texts, the markers, the geocoder requests and the city-picker round trip.
 */
package com.pribero.tiyushe.activity.localservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.activity.club.MapTestBase;
import com.pribero.tiyushe.model.club.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The address screen a web page opens: a destination to navigate to ("0"), or a pin to pick an
 * address with, sent back as "mapLocation".
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduGetAddressActivityTest extends MapTestBase {

    /**
     * locate and observe come before the build, because setup() runs create through resume and the
     * screen may use both while starting.
     */
    private BaiduGetAddressActivity open(String webMsg, String callback) {
        locate();
        observe("mapLocation");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduGetAddressActivity.class)
                .putExtra("webMsg", webMsg).putExtra("h5callback", callback);
        return Robolectric.buildActivity(BaiduGetAddressActivity.class, intent).setup().get();
    }

    private static String text(BaiduGetAddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void destinationShowsItsDistanceAndOffersNavigation() throws Exception {
        // In destination mode the title is "导航", the centre pin is hidden, and one marker stands
        // at the destination.
        BaiduGetAddressActivity activity = open("{\"lat\":\"30.28\",\"lng\":\"120.16\",\"formatted_address\":\"文三路100号\","
                + "\"arena_name\":\"西湖羽毛球馆\"}", "0");
        assertEquals("导航", text(activity, R.id.topbar_title));
        assertEquals("西湖羽毛球馆", text(activity, R.id.gys_name));
        assertEquals("文三路100号", text(activity, R.id.gys_address));
        assertEquals(View.GONE, activity.findViewById(R.id.gys_center_marker).getVisibility());
        assertEquals(1, markers(activity).size());
        // The distance is measured from the located fix to 30.28,120.16, and the test polls until
        // the text reads "1.47km".
        waitFor(() -> text(activity, R.id.gys_distance).equals("1.47km"));

        // gys_gps opens a list of map apps. Picking the first one while that app is not installed
        // only shows a toast and sends no request.
        activity.findViewById(R.id.gys_gps).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list)).performItemClick(null, 0, 0);
        assertEquals("请安装该地图软件", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void pinnedAddressIsSentToThePageOnConfirm() throws Exception {
        // Queued before open, since the pin's reverse geocode is requested on opening, with
        // location written as "lat,lng", here "30.27,120.15".
        geocoder("30.27", "120.15", "杭州市西湖区文三路1号", "西湖区");
        BaiduGetAddressActivity activity = open(null, "pick");
        assertEquals("选择地址", text(activity, R.id.topbar_title));
        waitFor(() -> text(activity, R.id.map_address).equals("杭州市西湖区文三路1号"));
        assertEquals("30.27,120.15", server.last("geocoder_v2_").params().get("location"));

        activity.findViewById(R.id.map_confrim).performClick();
        String call = (String) notified.get(0);
        assertTrue(call.startsWith("pick(") && call.endsWith(")"));
        // substring(5, length - 1) strips "pick(", which is five characters, and the closing ")",
        // leaving the JSON argument.
        JSONObject sent = JSON.parseObject(call.substring(5, call.length() - 1));
        assertEquals("杭州市西湖区文三路1号", sent.getString("formatted_address"));
        assertEquals("30.27", sent.getString("lat"));
        assertEquals("西湖区", sent.getString("district"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedCityMovesThePinThere() throws Exception {
        geocoder("32.06", "118.79", "南京市玄武区", "玄武区");
        BaiduGetAddressActivity activity = open(null, "pick");
        // In pick mode the back slot opens ActGetCity for a result, and afterwards it shows the
        // chosen city's name.
        activity.findViewById(R.id.topbar_back).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActGetCity.class.getName(), started.intent.getComponent().getClassName());
        CityEntity city = new CityEntity();
        city.setCity("南京");
        shadowOf(activity).receiveResult(started.intent, ActGetCity.RET_CODE, new Intent().putExtra("city_entity", city));
        assertEquals("南京", text(activity, R.id.topbar_back));
        waitFor(() -> "32.06,118.79".equals(server.last("geocoder_v2_").params().get("location")));
        // The city is geocoded by name first, in the first request whose query holds "address=".
        // Then the point it returns, 32.06,118.79, is reverse-geocoded for the pin.
        assertEquals("南京", server.requests().stream().filter(r -> r.query.contains("address=")).findFirst().get().params().get("city"));
    }
}
