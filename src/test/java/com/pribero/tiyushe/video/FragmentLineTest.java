/*
 * Hosts FragmentLine in a bare FragmentActivity and taps its line grid. The lines come from JSON
 * through setmAdapter. A tap on a player line passes its playCode to the listener set with
 * setGetLsActliveId, and a tap on a web line opens a WebView page and finishes the host.
 */
package com.pribero.tiyushe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.LineEntity;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The line grid (nothing in the app hosts it yet): a player line switches in place, a web line
 * opens its page and closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentLineTest {

    @Test
    public void tappingALine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentLine fragment = FragmentLine.newInterest(host, host, "77", "A100");
        // commitNow attaches the fragment at once, so its grid can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> chosen = new ArrayList<>();
        // chosen records each play code handed to the listener.
        fragment.setGetLsActliveId(chosen::add);
        fragment.setmAdapter(JSON.parseArray("[{\"name\":\"高清\",\"isLetv\":\"yes\",\"playCode\":\"A100\"},"
                + "{\"name\":\"超清\",\"isLetv\":\"yes\",\"playCode\":\"B200\"},"
                + "{\"name\":\"网页\",\"isLetv\":\"no\",\"url\":\"http://live.example\"}]", LineEntity.class));
        GridView grid = host.findViewById(R.id.gv_line);
        // The first line's playCode A100 equals the id the fragment was created with, so that tap
        // passes nothing on; B200 from the second line is the only code recorded.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals(java.util.Collections.singletonList("B200"), chosen);

        // isLetv "no" marks a web line, which opens its page instead of switching the player.
        grid.performItemClick(null, 2, 2);
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
