/*
 * Checks the new-friend screen. It loads requests from V3_App_SSO_Friend_Index with type "0" and
 * answers each one through V3_App_SSO_Friend_Verify. Accept sends status "2" and delete sends "0",
 * each with the row's friend_id. Rows are located by their visible text through find. A second
 * test checks that the contacts entry opens only once READ_CONTACTS is granted.
 */
package com.pribero.tiyushe.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuListview;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActNewFridendsTest extends AppTestBase {

    /** The text view under view (a list row) showing text. */
    private static View find(View view, String text) {
        // Depth-first, in child order; the first matching TextView wins, and null comes back when
        // the subtree has none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void acceptAndRejectRequests() throws Exception {
        reply("V3_App_SSO_Friend_Index", ActFriendsListTest.FRIENDS);
        reply("V3_App_SSO_Friend_Verify", "\"已同意\"");
        ActNewFridends activity = Robolectric.buildActivity(ActNewFridends.class).setup().get();
        ListView list = ((PullToRefreshSwipemenuListview) activity.findViewById(R.id.lv_friend)).getRefreshableView();
        // The ListView creates row views only after layout, so the test waits for two child views
        // before touching them.
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals("0", server.last("V3_App_SSO_Friend_Index").params().get("type"));

        find(list.getChildAt(0), "接受").performClick();
        waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.last("V3_App_SSO_Friend_Verify").params();
        assertEquals("2", sent.get("status"));
        assertEquals("7", sent.get("friend_id"));
        // Runs queued main-thread work so the accepted row's label has changed to "已添加" before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("已添加", ((TextView) list.getChildAt(0).findViewById(R.id.tv_accept)).getText().toString());

        // The "删除" text sits inside its clickable parent, which is what gets clicked. Rejecting
        // friend_id 8 removes that row, leaving one.
        reply("V3_App_SSO_Friend_Verify", "\"已拒绝\"");
        ((View) find(list.getChildAt(1), "删除").getParent()).performClick();
        waitFor(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.last("V3_App_SSO_Friend_Verify").params().get("status"));
        assertEquals("8", server.last("V3_App_SSO_Friend_Verify").params().get("friend_id"));
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void contactsOpenOnlyWithPermission() {
        ActNewFridends activity = Robolectric.buildActivity(ActNewFridends.class).setup().get();
        activity.findViewById(R.id.tv_contact).performClick();
        // Without the permission there is a toast and nothing starts. After grantPermissions, the
        // same click opens ActAddMyContactList.
        assertEquals("用户未授予权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.tv_contact).performClick();
        assertEquals(ActAddMyContactList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
