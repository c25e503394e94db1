/*
 * Drives the live-match screen against the stubbed detail built by detail(), whose line list LINES
 * holds one line for each play mode. open() loads the detail with a chosen current line and waits
 * until the line picker's label is set, and pickLine() then switches lines through the picker
 * dialog. The tests cover the view each play mode uses, the ad and related pages, the
 * mobile-network prompt, and the chat room with its cool-down and length limit. They also cover
 * landscape and back handling, and the mini player started when a page link is followed during
 * playback.
 */
package com.pribero.tiyushe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.HJPlayActivity;
import com.pribero.tiyushe.activity.SmallVideoService;
import com.pribero.webview.WebViewActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The live match: lines, chat, landscape, back, and the mini player.
 */
@RunWith(RobolectricTestRunner.class)
public class LsTvLiveActivityTest extends VideoTestBase {
    /**
     * Six lines with ids 1 to 6 in order: a letv player code, an inner web page, text, a live room
     * opened in another screen, an outer web page, and an inner web page on another host. Tests
     * pick lines by 0-based position, so position n is the line with id n + 1.
     */
    static final String LINES = "[{\"id\":1,\"name\":\"高清\",\"playMode\":\"letv\",\"playCode\":\"A100\"},"
            + "{\"id\":2,\"name\":\"网页\",\"playMode\":\"innerWeb\",\"url\":\"http://live.example/p?x=1\"},"
            + "{\"id\":3,\"name\":\"文字\",\"playMode\":\"word\"},"
            + "{\"id\":4,\"name\":\"直播间\",\"playMode\":\"bralefen\",\"playCode\":\"R9\",\"shareUrl\":\"http://s.example\"},"
            + "{\"id\":5,\"name\":\"外链\",\"playMode\":\"outerWeb\",\"url\":\"http://out.example\"},"
            + "{\"id\":6,\"name\":\"官网\",\"playMode\":\"innerWeb\",\"url\":\"https://www.sportsportal.example/live/m77\"}]";
    /**
     * Set by open() and used by rotate(), so rotate() works only after open().
     */
    private ActivityController<LsTvLiveActivity> controller;

    /**
     * Builds the detail answer with one player per side, a 16:9 ad over a related page, and the
     * score; lines and current fill the line list and currentPlayLine. open(1) starts the letv
     * line and open(2) the first inner web line, so currentPlayLine follows the line ids.
     */
    static String detail(String lines, int current) {
        return "{\"videoLiveDetail\":{\"livestatus\":\"yes\",\"navName\":\"对阵\",\"appLineName\":\"线路\","
                + "\"adSize\":\"16:9\",\"adContentUrl\":\"http://ad.example/a\",\"relatedContentUrl\":\"http://rel.example/r\","
                + "\"score\":{\"max\":\"2 : 1\",\"min\":\"6:4\",\"real\":\"第三局\"},\"player\":{"
                + "\"left\":[{\"name\":\"甲\",\"image\":\"\",\"url\":\"http://p.example/1\",\"id\":\"1\"}],"
                + "\"right\":[{\"name\":\"乙\",\"image\":\"\",\"url\":\"http://p.example/2\",\"id\":\"2\"}]}},"
                + "\"share\":{\"title\":\"决赛\",\"url\":\"http://share.example\"},\"player\":" + lines
                + ",\"currentPlayLine\":" + current + "}";
    }

    /**
     * Idling for 500 ms runs main-looper work due shortly after setup(). The wait on the "线路"
     * label, the appLineName in the detail, then marks the answer as applied.
     */
    private LsTvLiveActivity open(int current) throws Exception {
        reply("VideoLive.getDetail", detail(LINES, current));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LsTvLiveActivity.class)
                .putExtra("LstvZId", "77").putExtra("LstvActId", "");
        controller = Robolectric.buildActivity(LsTvLiveActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LsTvLiveActivity activity = controller.get();
        waitFor(() -> text(activity, R.id.tv_live_text).equals("线路"));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first child of the top area is the text-mode header with players and scores.
     */
    private View head(LsTvLiveActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ll_top_content)).getChildAt(0);
    }

    /**
     * The picker dialog is the latest one shown, positions count from 0, and the idle lets the
     * switch finish before the caller checks views.
     */
    private void pickLine(LsTvLiveActivity activity, int position) {
        activity.findViewById(R.id.tv_live_text).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.video_line_list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent rather than peeking at it, so each call consumes one intent.
     */
    private String started(LsTvLiveActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detailPlaysCurrentLineAndFillsTabs() throws Exception {
        LsTvLiveActivity activity = open(1);
        ViewGroup player = activity.findViewById(R.id.video_letv);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The letv view's first child is a TextView that shows the play code.
        assertEquals("A100", ((TextView) player.getChildAt(0)).getText().toString());
        // The text header stays hidden while video plays.
        assertEquals(View.GONE, head(activity).getVisibility());
        assertEquals("77", server.last("VideoLive.getDetail").params().get("infoid"));
        // the against tab: the ad page at 16:9 over the related page
        View ad = activity.findViewById(R.id.av_web_my_fragment);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The height is derived from the width at 16:9 with integer division first: a width of
        // 1080 gives 1080 / 16 = 67, then 603. The test uses the same order of steps.
        assertEquals(ad.getLayoutParams().width / 16 * 9, ad.getLayoutParams().height);
        WebView adPage = (WebView) ((ViewGroup) ad).getChildAt(0);
        assertEquals("http://ad.example/a", shadowOf(adPage).getLastLoadedUrl());
        WebView related = (WebView) ((ViewGroup) activity.findViewById(R.id.other_web_fragment)).getChildAt(0);
        assertEquals("http://rel.example/r", shadowOf(related).getLastLoadedUrl());
        // the page closes its ad
        Object bridge = shadowOf(adPage).getJavascriptInterface("aykAPP");
        java.lang.reflect.Method close = bridge.getClass().getMethod("closeLiveAdWebView");
        close.setAccessible(true);
        close.invoke(bridge);
        // Idling runs any main-looper work posted by the call before the height is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ad.getLayoutParams().height);

        activity.findViewById(R.id.video_share).performClick();
        // Sharing first asks through an AlertDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void switchingLinesByPlayMode() throws Exception {
        LsTvLiveActivity activity = open(1);
        pickLine(activity, 1);
        WebView web = activity.findViewById(R.id.video_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Position 1 is the line with id 2; its url already has a query, so the suffix is joined
        // with &.
        assertEquals("http://live.example/p?x=1&@aykAPP_native", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.video_letv).getVisibility());
        // the sign-in token goes to the app's own pages only
        assertFalse(web.getSettings().getUserAgentString().contains("ssotoken/"));
        // Position 5 is the line with id 6, the https line on another host.
        pickLine(activity, 5);
        assertTrue(web.getSettings().getUserAgentString().contains("ssotoken/"));

        // Position 2 is the text line: the header with players and the bracketed score shows, and
        // the web view is hidden.
        pickLine(activity, 2);
        assertEquals(View.VISIBLE, head(activity).getVisibility());
        assertEquals("甲", text(activity, R.id.tv_left_two));
        assertEquals("（6:4）", text(activity, R.id.tv_score_min));
        assertEquals(View.GONE, web.getVisibility());

        // Position 3 opens the live room in HJPlayActivity with its playCode, and position 4, the
        // outer web line, opens WebViewActivity.
        pickLine(activity, 3);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(HJPlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("R9", room.getStringExtra("playCode"));
        pickLine(activity, 4);
        assertEquals(WebViewActivity.class.getName(), started(activity));
    }

    @Test
    public void mobileNetworkAsksFirstAndCancelFallsBackToText() throws Exception {
        // The network type is set before open(), so the screen sees a mobile connection while
        // starting the first line.
        network(ConnectivityManager.TYPE_MOBILE);
        LsTvLiveActivity activity = open(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您现在正在使用运营商网络观看视频", shadowOf(dialog).getMessage().toString());
        // Nothing plays until the prompt is answered.
        assertEquals(View.GONE, activity.findViewById(R.id.video_letv).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling switches to the text header instead of closing the screen.
        assertEquals(View.VISIBLE, head(activity).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detailWithNoLinesPlaysNothing() throws Exception {
        // The list is empty while currentPlayLine is 1, and the intent carries no LstvActId, so no
        // line can be started.
        reply("VideoLive.getDetail", detail("[]", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LsTvLiveActivity.class).putExtra("LstvZId", "77");
        LsTvLiveActivity activity = Robolectric.buildActivity(LsTvLiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> text(activity, R.id.tv_live_text).equals("线路"));
        // Neither player view shows, and the picker then opens with an empty list.
        assertEquals(View.GONE, activity.findViewById(R.id.video_letv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_video_view).getVisibility());
        activity.findViewById(R.id.tv_live_text).performClick();
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.video_line_list)).getCount());
    }

    @Test
    public void chatRoomRelaysMessagesWithCooldown() throws Exception {
        // The chat server runs and a user is signed in before open(), so the screen joins room 77
        // as uid 5.
        startChat();
        login("5", "小林");
        LsTvLiveActivity activity = open(1);
        ListView list = activity.findViewById(R.id.barrage_list);
        waitFor(() -> list.getAdapter() != null);
        // A second client joins the same room with the query the screen uses. It records the
        // message text of each SINGLE_MESSAGE it hears, read from the first object of the array
        // payload.
        Socket other = IO.socket("http://127.0.0.1:" + chatPort + "?module=video_live&infoid=77");
        List<String> heard = new ArrayList<>();
        other.on("SINGLE_MESSAGE", args -> heard.add(((JSONArray) args[0]).optJSONObject(0).optString("message")));
        other.connect();
        try {
            // the room's head count (the screen and the other client) in the chat tab's title
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.video_tab)).getChildAt(0);
            waitFor(() -> ((TextView) tabs.getChildAt(0)).getText().toString().equals("2人参与"));
            // A message from the other client shows up as the first entry in the screen's list.
            other.emit("postMessage", "{\"content\":\"好球\",\"uid\":\"8\",\"sessionid\":\"s8\"}");
            waitFor(() -> list.getAdapter().getCount() == 1);

            ((EditText) activity.findViewById(R.id.barrage_comment)).setText("加油");
            activity.findViewById(R.id.barrage_send).performClick();
            // The screen's own message is added at once, without waiting for the server, so the
            // count is 2 right after the click.
            assertEquals(2, list.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
            // a second message within the 3 s cool-down is refused
            ((EditText) activity.findViewById(R.id.barrage_comment)).setText("再来");
            activity.findViewById(R.id.barrage_send).performClick();
            // The toast gives the seconds left, 2 or 3 depending on how much of the cool-down has
            // passed; the list stays at 2.
            assertTrue(ShadowToast.getTextOfLatestToast().matches("[23]秒后在输入"));
            assertEquals(2, list.getAdapter().getCount());
            // The other client also hears the screen's first message, so the screen has relayed it
            // to the room.
            waitFor(() -> heard.contains("加油"));
            // Advancing the main looper by 3 s ends the cool-down, and the next click sends the
            // text still in the box as the third entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            activity.findViewById(R.id.barrage_send).performClick();
            assertEquals(3, list.getAdapter().getCount());
        } finally {
            // Disconnecting in finally keeps the second client from staying in the room after the
            // test, even on failure.
            other.disconnect();
        }
    }

    @Test
    public void messageOverThirtyCharactersIsRefusedAndKept() throws Exception {
        login("5", "小林");
        LsTvLiveActivity activity = open(3);
        // the player's chat bar opens the send dialog
        activity.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text has 33 characters, three over the limit.
        String text = "这是一条超过三十个字的聊天消息一二三四五六七八九十一二三四五六七八";
        ((EditText) dialog.findViewById(R.id.lstv_send_content)).setText(text);
        dialog.findViewById(R.id.lstv_send).performClick();
        assertEquals("聊天内容不能超过30个字", ShadowToast.getTextOfLatestToast());
        // Nothing is sent, and the chat bar keeps the refused text.
        assertEquals(0, ((ListView) activity.findViewById(R.id.barrage_list)).getAdapter().getCount());
        assertEquals(text, text(activity, R.id.tv_comment));
    }

    @Test
    public void landscapeShowsBarrageAndBackLeavesFullScreenFirst() throws Exception {
        LsTvLiveActivity activity = open(1);
        // rotate() changes the qualifiers and feeds the new configuration to the same controller,
        // so the activity handles it as a configuration change.
        rotate("+land");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dv_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_barrage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_content).getVisibility());

        // In landscape, back only asks for portrait and keeps the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate("+port");
        // After the return to portrait the barrage hides, and the next back finishes the screen.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_barrage).getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesAPagesFullScreenVideoFirst() throws Exception {
        // open(2) starts the inner web line, so video_webview has a chrome client.
        LsTvLiveActivity activity = open(2);
        WebView web = activity.findViewById(R.id.video_webview);
        List<Integer> hidden = new ArrayList<>();
        // A page entering full screen is simulated by calling onShowCustomView with a plain view
        // and a callback that records each call.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden.add(1));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ll_web_video)).getChildCount());
        // Back hands the view back through the callback exactly once, empties the container and
        // keeps the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, hidden.size());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_web_video)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    private void rotate(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The configuration is copied from the application's resources after the qualifiers have
        // changed.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    @Test
    public void linkInAPageWhilePlayingStartsTheMiniPlayer() throws Exception {
        LsTvLiveActivity activity = open(1);
        WebView related = (WebView) ((ViewGroup) activity.findViewById(R.id.other_web_fragment)).getChildAt(0);
        // The related page follows a link while the letv line is playing.
        shadowOf(related).getWebViewClient().shouldOverrideUrlLoading(related, "http://rel.example/next");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmallVideoService.class.getName(), service.getComponent().getClassName());
        Bundle data = service.getBundleExtra("data");
        // The service receives the playing line's code, its id 1 and a live type of 100.
        assertEquals("A100", data.getString("actionId"));
        assertEquals(1, data.getInt("selectId"));
        assertEquals(100, data.getInt("ayk_liveType"));
    }
}
