/*
 * Tests the text-live screen for match 77 with the play id A100. open() stubs the match detail
 * with no lines and waits until the score's real field is written, which means the header is
 * filled. The header shows the players, the score and the player links, and the live button hands
 * the same ids to the video screen and closes this one. emit() pushes a backend event into the
 * chat room through the test chat server, and the last test uses it to check that the room's
 * broadcast reaches the chat list.
 */
package com.pribero.tiyushe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The text live: header, chat, and the jump to the live match.
 */
@RunWith(RobolectricTestRunner.class)
public class ActLiveTextTest extends VideoTestBase {

    private ActLiveText open() throws Exception {
        reply("VideoLive.getDetail", LsTvLiveActivityTest.detail("[]", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActLiveText.class)
                .putExtra("LstvZId", "77").putExtra("LstvActId", "A100");
        ActLiveText activity = Robolectric.buildActivity(ActLiveText.class, intent).setup().get();
        // "第三局" is the score's real field in the detail, so seeing it means the answer has been
        // applied.
        waitFor(() -> text(activity, R.id.tv_real).equals("第三局"));
        return activity;
    }

    /** Pushes an event of the backend to the match's room; answers how many got it. */
    private int emit(String event, String json) throws Exception {
        // The module and infoid must match the room the screen joins, which is keyed by its
        // LstvZId of 77.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + chatPort
                + "/emit?module=video_live&infoid=77&event=" + event).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(post.getInputStream(), "UTF-8")) {
            // The chat server answers with a single integer token, which becomes the count
            // returned to the caller.
            return Integer.parseInt(in.next());
        }
    }

    private static String text(ActLiveText activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsPlayersAndScoreAndLeadsOn() throws Exception {
        ActLiveText activity = open();
        assertEquals("甲", text(activity, R.id.tv_left_two));
        // With one player per side, the left name sits in tv_left_two, while tv_left_one is hidden
        // but keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_left_one).getVisibility());
        assertEquals("乙", text(activity, R.id.tv_right_one));
        assertEquals("2 : 1", text(activity, R.id.tv_score_max));
        // The min score is shown wrapped in full-width brackets.
        assertEquals("（6:4）", text(activity, R.id.tv_score_min));

        // Tapping a player opens the url given for that player in the detail.
        activity.findViewById(R.id.tv_left_two).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://p.example/1", page.getStringExtra("url"));

        activity.findViewById(R.id.tv_to_vidio).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LsTvLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("77", live.getStringExtra("LstvZId"));
        assertEquals("A100", live.getStringExtra("LstvActId"));
        // Moving to the video screen also closes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPlayerWithoutTheDetailOpensNothing() throws Exception {
        refuse("VideoLive.getDetail", "500", "busy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActLiveText.class)
                .putExtra("LstvZId", "77").putExtra("LstvActId", "A100");
        ActLiveText activity = Robolectric.buildActivity(ActLiveText.class, intent).setup().get();
        // The refused detail request is answered asynchronously; waiting for it and then idling
        // the main looper lets the failure be handled before the taps.
        waitFor(() -> server.last("VideoLive.getDetail") != null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_left_one).performClick();
        activity.findViewById(R.id.tv_right_two).performClick();
        // Without a detail, neither player slot opens a page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chatShowsTheBackendsBroadcast() throws Exception {
        // The chat server must run before the screen opens, so that the screen can join its room.
        startChat();
        ActLiveText activity = open();
        // the backend's message reaches the room once the screen has joined it
        waitFor(() -> emit("broadcast", "[{\"message\":\"比赛暂停\",\"contactname\":\"主持\",\"power\":\"manage\"}]") > 0);
        ListView list = activity.findViewById(R.id.barrage_list);
        // The list holds one entry per message, so a count of 1 means exactly the broadcast has
        // arrived.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row, from which the message text is read.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("比赛暂停"));
    }
}
