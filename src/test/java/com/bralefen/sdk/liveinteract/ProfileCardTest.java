/*
 * Tests the user card opened from the room: loading and reporting the host, blacking a viewer
 * tapped in the chat list, and the host removing a viewer from the audience strip. card() idles
 * the main looper and then takes the latest dialog, so it returns the card that a click has just
 * opened. text() reads a TextView of a dialog by id.
 */
package com.bralefen.sdk.liveinteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.blacklist.BlackManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileCardTest extends LiveTestBase {

    private static Dialog card() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theHostsCardLoadsTheHostAndReports() throws Exception {
        signIn("u1");
        // followers 10 becomes the fans line checked below.
        reply("user_getUser", "{uid:'h1',nickname:'主播h1',followers:10,location:'杭州'}");
        reply("user_reportUser", "{}");
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(com.bralefen.sdk.liveplay.R.id.host_avatar).performClick();
        Dialog card = card();
        // The card opens before the user answer arrives, so the test waits until the fans text is
        // filled in.
        waitFor(() -> text(card, R.id.fans_num_tv).equals("粉丝 10"));
        assertEquals("主播h1", text(card, R.id.username_tv));

        card.findViewById(R.id.tv_report).performClick();
        waitFor(() -> server.last("user_reportUser") != null);
        assertEquals("h1", server.last("user_reportUser").params().get("uid"));
        // The toast and the closing of the card follow the report answer.
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isShowing());
    }

    @Test
    public void aBlackedUserCantBeFollowed() throws Exception {
        signIn("u7");
        // BlackManager is a singleton, so it is cleared first to keep an earlier test from having
        // marked u8.
        BlackManager.getInstance().clear();
        reply("user_getUser", "{uid:'u8',nickname:'阿强'}");
        reply("user_blackUser", "{}");
        BaseInteractFragment room = overlay(openRoom(live("live1", "h1")));
        // A type 9 chat line from u8 gives the list a row whose tap opens u8's card.
        push("{type:9,roomId:'live1',text:'hi',anchorBean:{uid:'u8',nickname:'阿强'}}");
        ListView chat = room.mRootView.findViewById(R.id.play_comment_listview);
        chat.performItemClick(null, 0, 0);
        card().findViewById(R.id.black_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Blacking asks for confirmation first.
        assertEquals("拉黑将取消你们的\n关注关系且无法私信", text(confirm, R.id.tv_title));
        confirm.findViewById(R.id.tv_ok).performClick();
        // Waits for the in-memory set, then checks that the local store agrees.
        waitFor(() -> BlackManager.getInstance().isUserBlackedByMeFromSet("u8"));
        assertEquals("u8", server.last("user_blackUser").params().get("uid"));
        assertTrue(BlackManager.getInstance().isUserBlackedByMeFromLocal("u8"));

        // Following a blacked user is refused locally, with a toast and no follow request.
        UserManager.getInstance().followUser("u8", "live");
        assertEquals("该用户已在你的黑名单中，无法关注", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("user_followUser"));
        chat.performItemClick(null, 0, 0);
        // Reopened, the card shows the black button as already blacked.
        assertEquals("已拉黑", text(card(), R.id.black_tv));
    }

    @Test
    public void theHostKicksAViewerOut() throws Exception {
        // Signed in as h1, the room's own host, so the card offers kicking.
        signIn("h1");
        reply("user_kickUser", "{}");
        BaseInteractFragment room = overlay(openRoom(live("live1", "h1")));
        // A type 10 join puts u9 in the audience list.
        push("{type:10,roomId:'live1',anchorBean:{uid:'u9',nickname:'捣乱的'}}");
        assertEquals(1, room.mUserList.size());
        // The avatar inside the strip's first child opens u9's card.
        ViewGroup audience = room.mRootView.findViewById(R.id.user_horizonl_list_layout);
        ((ViewGroup) audience.getChildAt(0)).getChildAt(0).performClick();
        card().findViewById(R.id.kick_tv).performClick();

        waitFor(room.mUserList::isEmpty);
        // The kick sends the room id as rid.
        assertEquals("live1", server.last("user_kickUser").params().get("rid"));
        // A second join from the kicked u9 is dropped, so the list stays empty.
        push("{type:10,roomId:'live1',anchorBean:{uid:'u9',nickname:'捣乱的'}}");
        assertTrue(room.mUserList.isEmpty());
    }
}
