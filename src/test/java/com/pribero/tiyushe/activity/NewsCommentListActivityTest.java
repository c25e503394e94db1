/*
 * Drives NewsCommentListActivity under Robolectric against canned server replies. Each test starts
 * through open, which sets the first-use hint flag, optionally saves a logged-in user, queues the
 * Guestbook.List page, builds the activity for news item 9 and waits for the rows to load. Later
 * steps queue the next endpoint's reply before the click that sends it. They then poll with
 * waitFor on a toast or on the recorded request parameters, because the replies arrive
 * asynchronously.
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.comment.NewsCommentListActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Comments on a news item: the list, writing, favourite, the first-use hint and reporting.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentListActivityTest extends AppTestBase {
    /**
     * Two comments (ids 501 and 502) with pagetotal 1, so this is the only page unless a test
     * rewrites it, plus two report reasons of type 1 and 2; the report test checks the second row
     * and so expects type 2.
     */
    private static final String PAGE = "{\"page\":{\"curpage\":1,\"pagetotal\":1},\"count\":\"2\",\"share\":{\"title\":\"t\"},"
            + "\"list\":{\"isFavorites\":0,\"data\":[{\"id\":\"501\",\"name\":\"阿杰\",\"content\":\"好\"},"
            + "{\"id\":\"502\",\"name\":\"小雨\",\"content\":\"赞\"}],\"report\":[{\"type\":1,\"title\":\"广告\"},{\"type\":2,\"title\":\"辱骂\"}]}}";

    /**
     * Uses the default two-comment page.
     */
    private NewsCommentListActivity open(boolean hintSeen, boolean login) throws Exception {
        return open(hintSeen, login, PAGE);
    }

    /**
     * hintSeen false leaves the first-use hint to open as a dialog over the list, which
     * listShowsCountAndFirstUseHint dismisses; every other test passes true.
     */
    private NewsCommentListActivity open(boolean hintSeen, boolean login, String page) throws Exception {
        SharedPreUtil.setFirstInComment(RuntimeEnvironment.getApplication(), hintSeen);
        // Only the write, favourite and report tests open with a saved user (uid 42); the others
        // run with no user stored.
        if (login) {
            User user = new User();
            user.setUid("42");
            SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        }
        // The reply has to be queued before the activity is built, because setup already sends the
        // list request.
        reply("Guestbook.List", page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentListActivity.class)
                .putExtra("id", "9").putExtra("table", "news");
        NewsCommentListActivity activity = Robolectric.buildActivity(NewsCommentListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.comment_list)).getRefreshableView();
        // Waits until the adapter holds more than one row, so that the loaded page is in place and
        // not the empty list the activity starts with.
        waitFor(() -> list.getAdapter().getCount() > 1);
        return activity;
    }

    private void click(NewsCommentListActivity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debounce takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsCountAndFirstUseHint() throws Exception {
        NewsCommentListActivity activity = open(false, false);
        assertEquals("news", server.last("Guestbook.List").params().get("table"));
        // The top bar shows the page's count field "2" followed by the word for comments.
        assertEquals("2评论", ((TextView) activity.findViewById(R.id.topbar_right)).getText().toString());
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint dialog shows the report control but keeps it disabled, so the hint cannot
        // itself start a report.
        assertFalse(hint.findViewById(R.id.comment_report).isEnabled());
        hint.findViewById(R.id.comment_report_hint_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShowing());
        // Pressing the dismiss control closes the dialog and stores the flag as true in shared
        // preferences.
        assertTrue(SharedPreUtil.getFirshInComment(activity));
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPage() throws Exception {
        // pagetotal 2 means a second page exists, so reaching the end of the list should request
        // page 2.
        NewsCommentListActivity activity = open(true, false, PAGE.replace("\"pagetotal\":1", "\"pagetotal\":2"));
        PullToRefreshListView list = activity.findViewById(R.id.comment_list);
        // a scroll comes to rest with the footer on screen
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "2".equals(server.last("Guestbook.List").params().get("page")));
    }

    @Test
    public void sendsAWrittenCommentButNotAnEmptyOne() throws Exception {
        NewsCommentListActivity activity = open(true, true);
        // The publish control opens the comment input, which holds comment_child_content and
        // comment_child_send.
        click(activity, R.id.video_comment_publish);
        activity.findViewById(R.id.comment_child_send).performClick();
        // An empty input only raises a toast; the Release reply is queued only after this.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        reply("Guestbook.Release", "\"\"");
        ((EditText) activity.findViewById(R.id.comment_child_content)).setText("说得好");
        activity.findViewById(R.id.comment_child_send).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("说得好", server.last("Guestbook.Release").params().get("content"));
        // The comment goes out under the news item id taken from the intent extra "id".
        assertEquals("9", server.last("Guestbook.Release").params().get("id"));
    }

    @Test
    public void favouriteAddsThenRemoves() throws Exception {
        NewsCommentListActivity activity = open(true, true);
        // The add reply carries favoritesID 31, and the second click has to send it back to remove
        // the favourite.
        reply("Guestbook.Favorites", "{\"favoritesID\":31}");
        click(activity, R.id.video_collect);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first click adds, because the page reported isFavorites 0.
        assertEquals("add", server.last("Guestbook.Favorites").params().get("action"));
        click(activity, R.id.video_collect);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("31", server.last("Guestbook.Favorites").params().get("favoritesID"));
    }

    @Test
    public void reportsACommentForTheCheckedReason() throws Exception {
        NewsCommentListActivity activity = open(true, true);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.comment_list)).getRefreshableView();
        // Row 0 is comment 501; tapping it opens the comment menu dialog.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.comment_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView reasonList = reasons.findViewById(R.id.comment_report_list);
        // Draining the looper lets the reason list lay out its rows, so getChildAt(1) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the second reason, type 2.
        reasonList.getChildAt(1).performClick();
        reply("Guestbook.Report", "\"\"");
        reasons.findViewById(R.id.comment_report_cancel).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("501", server.last("Guestbook.Report").params().get("id"));
        assertEquals("2", server.last("Guestbook.Report").params().get("type"));
        // Reporting must not also post a comment.
        assertNull(server.last("Guestbook.Release"));
    }
}
