/*
 * Checks the friend list against canned V3_App_SSO_Friend_* replies. FRIENDS supplies two friends,
 * page 1 of 2 and apply_count 2, which the tests use for paging, opening a profile, search and
 * bulk delete. open waits until two data rows show. rows counts list entries minus footer views,
 * so a loading footer is never counted as a friend.
 */
package com.pribero.tiyushe.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuListview;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActFriendsListTest extends AppTestBase {
    /**
     * Shared with ActNewFridendsTest. It holds fid 1 with friend_id 7 and fid 2 with friend_id 8,
     * and its pagetotal of 2 lets one more page load.
     */
    static final String FRIENDS = "{\"list\":[{\"fid\":\"1\",\"friend_id\":\"7\",\"username\":\"阿杰\",\"sex\":\"0\",\"status\":\"1\"},"
            + "{\"fid\":\"2\",\"friend_id\":\"8\",\"username\":\"小美\",\"sex\":\"1\",\"status\":\"1\"}],"
            + "\"page\":{\"curpage\":1,\"pagetotal\":2,\"total\":3},\"apply_count\":2}";

    private ActFriendsList open() throws Exception {
        reply("V3_App_SSO_Friend_Index", FRIENDS);
        ActFriendsList activity = Robolectric.buildActivity(ActFriendsList.class).setup().get();
        waitFor(() -> rows(activity) == 2);
        return activity;
    }

    /**
     * The refreshable ListView's count includes its footers, so they are subtracted to leave only
     * friend rows.
     */
    private int rows(ActFriendsList activity) {
        ListView list = ((PullToRefreshSwipemenuListview) activity.findViewById(R.id.lv_friend)).getRefreshableView();
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void pagesAndOpensAProfile() throws Exception {
        ActFriendsList activity = open();
        // tv_num shows apply_count ("2"), not the page's total of 3.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        PullToRefreshSwipemenuListview ptr = activity.findViewById(R.id.lv_friend);
        ListView list = ptr.getRefreshableView();
        // A scroll whose visible items reach the end, followed by the idle state, imitates
        // reaching the bottom. That requests page 2, and the same reply adds the two friends
        // again, giving 4 rows.
        ptr.onScroll(list, 0, list.getCount(), list.getCount());
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "2".equals(server.last("V3_App_SSO_Friend_Index").params().get("page")));
        waitFor(() -> rows(activity) == 4);

        // Position 1 is 小美's row, so her friend_id "8" is passed to the profile screen as uid.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("uid"));

        // page 2 brought the same friends again: select all and delete takes every row
        reply("V3_App__SSO_Friend_Remove", "\"删除成功\"");
        activity.findViewById(R.id.cb_remove_all).performClick();
        activity.findViewById(R.id.tv_remove).performClick();
        assertEquals(0, rows(activity));
    }

    @Test
    public void searchWithNoMatchEmptiesTheList() throws Exception {
        reply("V3_App_SSO_Friend_Search", "[]");
        ActFriendsList activity = open();
        ((EditText) activity.findViewById(R.id.member_find)).setText("zz");
        waitFor(() -> rows(activity) == 0);
        assertEquals("zz", server.last("V3_App_SSO_Friend_Search").params().get("keyword"));
    }

    @Test
    public void selectAllAndDelete() throws Exception {
        reply("V3_App__SSO_Friend_Remove", "\"删除成功\"");
        ActFriendsList activity = open();
        activity.findViewById(R.id.cb_remove_all).performClick();
        activity.findViewById(R.id.tv_remove).performClick();
        assertEquals(0, rows(activity));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting all selected rows sends their fids comma-joined as "2,1", the reverse of list
        // order.
        assertEquals("2,1", server.last("V3_App__SSO_Friend_Remove").params().get("fid"));
    }
}
