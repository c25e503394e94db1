/*
 * Checks the older Me screen. A saved user, canned My.Index and My.getAd replies and one stored
 * AliVideoInfo feed the header texts, the dots, the VIP icon and the entry list. The test waits
 * for the cart dot as a sign the My.Index reply has been applied. It finds list rows by title and
 * checks their counts and where they lead. A second test checks the video manager's two entries
 * with no user saved.
 */
package com.pribero.tiyushe.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterMainActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.model.me.MeListEntity;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older Me screen: header from the user-center reply, the entry list with its counts, and the
 * creator application.
 */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndEntriesFromReplies() throws Exception {
        User user = new User();
        user.setUid("42");
        user.setUsername("小林");
        user.setMobile("13800000000");
        // Saved before the build so the header shows this name and phone.
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        // In this reply cart 12 shows the cart dot, comment 3 fills the message dot, vip true
        // shows the icon, and attention 5 with fan 8 form "5 关注    8 粉丝".
        reply("My.Index", "{\"friends\":2,\"comment\":3,\"message\":0,\"cart\":12,\"zmtType\":0,\"vip\":true,\"attention\":5,\"fan\":8}");
        reply("My.getAd", "{\"top\":[{\"title\":\"会员专区\",\"link\":\"https://www.sportsportal.example/vip\"}],\"bottom\":[]}");
        AliVideoInfo unfinished = new AliVideoInfo();
        unfinished.setVid("a1");
        unfinished.setStatus(2);
        // One stored video with status 2 is what the 最近下载 row counts as "1".
        assertTrue(unfinished.save());

        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The cart dot appears only once the My.Index reply is applied, so the other header checks
        // wait for it.
        waitFor(() -> activity.findViewById(R.id.me_header_cart_dot).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        assertEquals("小林", text(root, R.id.me_user_name));
        assertEquals("账号：13800000000", text(root, R.id.me_user_phone));
        assertEquals("5 关注    8 粉丝", text(root, R.id.me_user_num));
        assertEquals("3", text(root, R.id.me_message_dot));
        assertEquals(View.GONE, activity.findViewById(R.id.me_header_notice_dot).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_icon).getVisibility());

        // The first top ad entry appears at list position 1, and the list has been rebuilt once
        // that row exists.
        waitFor(() -> "会员专区".equals(((MeListEntity) activity.mListView.getItemAtPosition(1)).getTitle()));
        ListAdapter list = activity.mListView.getAdapter();
        int downloads = -1;
        int friends = -1;
        // The loop scans positions 1 to count - 2 and finds the two rows by title. An index stays
        // -1 if its title is not found.
        for (int i = 1; i < list.getCount() - 1; i++) {
            String title = ((MeListEntity) list.getItem(i)).getTitle();
            downloads = "最近下载".equals(title) ? i : downloads;
            friends = "我的好友".equals(title) ? i : friends;
        }
        assertEquals("1", text(list.getView(downloads, null, activity.mListView), R.id.me_list_dot));
        View row = list.getView(friends, null, activity.mListView);
        assertEquals("2", text(row, R.id.me_list_dot));
        // The friends row, showing friends "2", opens ActFriendsList.
        row.performClick();
        assertEquals(ActFriendsList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.me_circle_center).performClick();
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CircleEnterMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoManagerOpensDownloadsAndAsksToSignInForBought() throws Exception {
        // No user is saved in this test, so the bought-videos entry leads to the login screen,
        // while downloads opens without login.
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        activity.findViewById(R.id.video_mg_down).performClick();
        assertEquals("com.pribero.tiyushe.activity.me.video.ActMainMyDownloadVideo",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.video_mg_by_item).performClick();
        assertEquals("com.pribero.tiyushe.activity.user.UserLoginHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
