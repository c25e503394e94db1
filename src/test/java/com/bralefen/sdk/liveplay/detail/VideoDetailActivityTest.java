/*
 * Exercises the video detail screen against queued server answers: it loads a feed and its replies
 * into a ListView, sends and deletes a reply, and praises, shares, reports and deletes the feed.
 * open() signs in as u1, queues the feed and reply answers and waits until both are shown. The
 * author uid it takes decides whether the feed belongs to the signed-in user. close() clears the
 * share callback and tears the activity down after each test, so shared SDKCore state does not
 * carry into the next test.
 */
package com.bralefen.sdk.liveplay.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.liveplay.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoDetailActivityTest extends LiveTestBase {
    /**
     * Set by open() and used by close(), so each test has to call open() before it ends.
     */
    private ActivityController<VideoDetailActivity> screen;

    @After
    public void close() {
        // The share callback sits on a shared singleton; clearing it keeps one test's lambda from
        // catching another test's shares.
        SDKCore.getInstance().mShareActionCallback = null;
        screen.pause().stop().destroy();
    }

    private VideoDetailActivity open(String authorUid) throws Exception {
        signIn("u1");
        // The author uid is the only variable: u9 makes the feed someone else's, while u1 makes it
        // the signed-in user's own.
        reply("feed_getFeed", "{type:2,author:{uid:'" + authorUid + "',nickname:'球迷'},feed:{relateid:'f1',title:'绝杀',praises:3,sn:'s1'}}");
        // Two replies, r1 by the signed-in u1 and r2 by u2; the row checks below rely on this
        // order.
        reply("reply_getReplies", "{more:false,replies:[{rid:'r1',content:'好球',user:{uid:'u1',nickname:'我'}},{rid:'r2',content:'精彩',user:{uid:'u2',nickname:'阿强'}}]}");
        screen = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("relateid", "f1")).setup();
        VideoDetailActivity activity = screen.get();
        TextView title = activity.findViewById(R.id.detail_header_title);
        // Both the title and the two replies must be in before a test goes on, since they come
        // from separate requests.
        waitFor(() -> title.getText().toString().equals("绝杀") && activity.replyInfo.replies.size() == 2);
        return activity;
    }

    /**
     * Builds a row straight from the adapter, so any position can be checked without laying the
     * list out.
     */
    private static View row(VideoDetailActivity activity, int position) {
        ListAdapter adapter = activity.listView.getAdapter();
        return adapter.getView(position, null, activity.listView);
    }

    @Test
    public void showsTheFeedAndItsRepliesAndSendsAndDeletesOne() throws Exception {
        VideoDetailActivity activity = open("u9");
        assertEquals("f1", server.last("reply_getReplies").params().get("pid"));
        // Row 1 carries the reply count, and replies begin at row 2: r1 is row 2 and r2 is row 3.
        assertEquals("评论 2", ((TextView) row(activity, 1)).getText().toString());
        assertEquals("好球", ((TextView) row(activity, 2).findViewById(R.id.reply_content)).getText().toString());
        // Row 3 is u2's reply, and its delete button stays hidden for a reply by someone else.
        assertEquals(View.GONE, row(activity, 3).findViewById(R.id.reply_delete).getVisibility());

        // The send answer is queued before the send button is tapped.
        reply("reply_sendReply", "{rid:'r3',content:'再来一个',user:{uid:'u1',nickname:'我'}}");
        activity.findViewById(R.id.detail_top_comment).performClick();
        ((EditText) activity.findViewById(R.id.edit)).setText("再来一个");
        activity.findViewById(R.id.btn_send).performClick();
        // The sent reply joins the list once the server answers, making three.
        waitFor(() -> activity.replyInfo.replies.size() == 3);
        assertEquals("再来一个", server.last("reply_sendReply").params().get("content"));
        assertEquals("video", server.last("reply_sendReply").params().get("type"));

        reply("reply_deleteReply", "{}");
        // Row 2 now holds the new reply r3, ahead of r1, as the rid sent to the server below
        // shows.
        row(activity, 2).findViewById(R.id.reply_delete).performClick();
        // Idling lets the confirm dialog come up before its OK button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> activity.replyInfo.replies.size() == 2);
        assertEquals("r3", server.last("reply_deleteReply").params().get("rid"));
    }

    @Test
    public void aRefusedReportShowsTheServersMessage() throws Exception {
        VideoDetailActivity activity = open("u9");
        // A refusal with code 403 and a message; the screen shows that message as a toast.
        refuse("user_reportFeed", "403", "举报太频繁");
        activity.findViewById(R.id.detail_top_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_report).performClick();
        waitFor(() -> "举报太频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("f1", server.last("user_reportFeed").params().get("eid"));
    }

    @Test
    public void praisesSharesAndDeletesItsOwnFeedFromTheMoreMenu() throws Exception {
        Bundle[] shared = new Bundle[1];
        // Keeps the Bundle that the screen hands to the share callback.
        SDKCore.getInstance().mShareActionCallback = (a, data, cb) -> shared[0] = data;
        VideoDetailActivity activity = open("u1");

        reply("user_addFavorite", "{}");
        activity.editFragment.mDetailPraise.performClick();
        // The praise button is selected only after the user_addFavorite answer has come.
        waitFor(() -> activity.topBar.praiseButton.isSelected());
        assertEquals("f1", server.last("user_addFavorite").params().get("relateid"));
        // The feed came with praises 3, and the header counts the new praise: 3 + 1 = 4.
        assertEquals("赞 4 · 转发 0", ((TextView) activity.findViewById(R.id.detail_header_count)).getText().toString());

        activity.findViewById(R.id.detail_top_share).performClick();
        assertEquals("f1", shared[0].getString("liveID"));
        assertEquals("u1", shared[0].getString("UID"));

        reply("feed_deleteFeed", "{}");
        activity.findViewById(R.id.detail_top_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With author u1 the feed is the signed-in user's own, so the menu has delete; a
        // successful delete finishes the screen and leaves the popup closed.
        menu.getContentView().findViewById(R.id.menu_delete).performClick();
        waitFor(activity::isFinishing);
        assertEquals("f1", server.last("feed_deleteFeed").params().get("relateid"));
        assertTrue(!menu.isShowing());
    }
}
