/*
 * Drives the live room screens. HJPlayActivity turns a play code into a feed request and starts
 * LivePlayActivity with the result; that activity shows the stream state and the host, and joins
 * the push room. Other tests swipe the pager to the next room, press back from full screen, and
 * tap close. Rooms come from live() and openRoom() of LiveTestBase, and replyFeed is always called
 * before the step that asks for that feed.
 */
package com.bralefen.sdk.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.liveplay.manager.PlayManager;
import com.pribero.tiyushe.activity.HJPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LivePlayActivityTest extends LiveTestBase {

    @Test
    public void theAppOpensTheRoomOfAPlayCode() throws Exception {
        // The feed answer is queued before the bridge activity is built, since that activity asks
        // for it once started.
        replyFeed(live("live1", "h1"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HJPlayActivity.class).putExtra("playCode", "live1").putExtra("type", 1);
        HJPlayActivity bridge = Robolectric.buildActivity(HJPlayActivity.class, start).setup().get();
        // The bridge finishes itself once the feed has come; only then is its next started
        // activity there to read.
        waitFor(bridge::isFinishing);
        // The play code goes to the server as the feed's relateid.
        assertEquals("relateid=live1", server.last("feed_getFeed").query);

        Intent room = shadowOf(bridge).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("live1", room.getStringExtra("liveId"));
        // The room is opened with the FocusInfo the bridge put in focusInfoList, so the test
        // follows the data the bridge produced.
        LivePlayActivity activity = openRoom(room.<FocusInfo>getParcelableArrayListExtra("focusInfoList").get(0));
        assertEquals("正在播放 sn-live1", ((TextView) activity.findViewById(R.id.player_state)).getText().toString());
        assertEquals("主播h1", ((TextView) activity.findViewById(R.id.host_name)).getText().toString());
        assertEquals("live1", PushManager.getInstance().getJoinedRoom());
    }

    @Test
    public void swipingOpensTheNextRoom() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"), live("live2", "h2"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The second room's feed is queued before the swipe, because changing page makes that room
        // load it.
        replyFeed(live("live2", "h2"));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // 400 ms of main-looper time lets the delayed work after the page change run before the
        // joined room is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("live2", PushManager.getInstance().getJoinedRoom());
        TextView host = activity.findViewById(R.id.host_name);
        // The host name is filled in only once the feed answer has come, so it is awaited rather
        // than asserted at once.
        waitFor(() -> host.getText().toString().equals("主播h2"));
        assertEquals("正在播放 sn-live2", ((TextView) activity.findViewById(R.id.player_state)).getText().toString());
    }

    @Test
    public void backLeavesFullScreenBeforeTheRoom() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(R.id.landspace_btn_out).performClick();
        assertTrue(PlayManager.getInstance().isFullScreen());

        // The first back only leaves full screen and keeps the room open; the second back then
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(PlayManager.getInstance().isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeLeavesTheRoom() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(R.id.layout_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
