/*
 * Shared fixture for the map screen tests. locate sets the device fix as system properties.
 * geocoder writes a reply file into the test folder. markers and tap work on the MapView's
 * overlays. observe registers this test with NotificationCenter, and onNotified records each
 * message in notified. The @After method forget clears both the properties and the observer, so
 * nothing carries over into the next test.
 */
package com.pribero.tiyushe.activity.club;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.NotificationCenter;

import org.junit.After;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The map screens' tests: the location stand-in's fix, Baidu's geocoder replies, the markers, and
 * the notifications the pickers send to the page that opened them.
 */
public abstract class MapTestBase extends AppTestBase {
    protected static final String MARKS = "V3_App_AppData_SportClub_MapMark";
    /**
     * Gym 11 has an activity and gym 12 has none. The tests depend on this order for marker
     * indexes 0 and 1 and for the activity filter.
     */
    protected static final String GYMS = "{\"list\":[{\"id\":\"11\",\"title\":\"西湖羽毛球馆\",\"address\":\"文三路100号\","
            + "\"lat\":\"30.28\",\"lng\":\"120.16\",\"hasActivity\":\"1\"},{\"id\":\"12\",\"title\":\"滨江网球中心\","
            + "\"address\":\"江南大道8号\",\"lat\":\"30.21\",\"lng\":\"120.21\",\"hasActivity\":\"0\"}],"
            + "\"pages\":{\"curpage\":1,\"pagetotal\":1}}";
    /**
     * Messages in the order they arrive.
     */
    protected final List<Object> notified = new ArrayList<>();

    @After
    public void forget() {
        // Clears exactly the five properties that locate sets.
        for (String key : new String[]{"city", "lat", "lng", "addr", "district"}) {
            System.clearProperty("location." + key);
        }
        NotificationCenter.getInstance().removeObserver(this);
    }

    /** The device is in 杭州市西湖区 at 30.27, 120.15. */
    protected void locate() {
        System.setProperty("location.city", "杭州市");
        System.setProperty("location.district", "西湖区");
        System.setProperty("location.addr", "杭州市西湖区文三路");
        System.setProperty("location.lat", "30.27");
        System.setProperty("location.lng", "120.15");
    }

    /** Baidu's geocoder answers (its own envelope) with this position and address. */
    protected void geocoder(String lat, String lng, String address, String district) throws Exception {
        // Uses the geocoder's own envelope with status 0; the city is always 杭州市.
        String json = "{\"status\":0,\"result\":{\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "},"
                + "\"formatted_address\":\"" + address + "\",\"addressComponent\":{\"city\":\"杭州市\",\"district\":\"" + district + "\"}}}";
        // The file goes into the per-test folder, so every test starts without one.
        Files.write(new File(folder.getRoot(), "geocoder_v2_.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected static List<Marker> markers(Activity activity) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : ((MapView) activity.findViewById(R.id.club_mapview)).getMap().getOverlays()) {
            // Every overlay is cast to Marker, so any other kind of overlay on this map throws
            // ClassCastException.
            markers.add((Marker) overlay);
        }
        return markers;
    }

    protected static void tap(Activity activity, Marker marker) {
        ((MapView) activity.findViewById(R.id.club_mapview)).getMap().performMarkerClick(marker);
    }

    protected void observe(String name) {
        // The observer method is named as a string, so it must match onNotified.
        NotificationCenter.getInstance().addObserver(this, name, "onNotified");
    }

    public void onNotified(Object message) {
        notified.add(message);
    }
}
