/*
 * Opens the main screen, switches to the Me tab and checks what it shows with and without a stored
 * user. Logged out, it shows the login entry, a zero wallet and the top ad list, and sends no user
 * center request. Logged in, the user center reply fills the counters and badges, and a refused
 * request shows the server's message.
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Me tab as the main screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends AppTestBase {
    /**
     * One top ad and an empty bottom list, so the top list shows one item while the bottom one
     * stays hidden.
     */
    private static final String ADS = "{\"top\":[{\"thefile\":\"http://img.example/1.png\",\"link\":\"http://www.example/1\"}],\"bottom\":[]}";

    /**
     * Idles for 400 ms of startup work before clicking the Me tab, then idles again so the tab's
     * views are in place.
     */
    private MainTabActivity openMeTab() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(R.id.main_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(MainTabActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginEntryAndAds() throws Exception {
        reply("My.getAd", ADS);
        MainTabActivity activity = openMeTab();
        assertEquals("登录/注册", text(activity, R.id.my_name));
        assertEquals("￥0.00", text(activity, R.id.tv_wallet));
        ListView top = activity.findViewById(R.id.me_ad_top);
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        assertEquals(1, top.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.me_ad_btom).getVisibility());
        // With no stored user, no user center request is sent.
        assertEquals(null, server.last("My.Index"));
    }

    @Test
    public void userCenterReplyFillsCounters() throws Exception {
        User user = new User();
        user.setUid("42");
        user.setUsername("小林");
        user.setMobile("13800000000");
        // The user is saved before the activity is built, so the Me tab reads it when it is
        // created.
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        // Each reply field drives one view: hasEnroll 4, waiting 5 and theEnd 6 fill the three
        // activity counters, and money 12.50 is shown with a currency sign. Friends 12 fills the
        // friend badge, cart 0 hides the cart badge, and userIsVip 1 shows the VIP icon.
        reply("My.Index", "{\"comment\":2,\"message\":3,\"friends\":12,\"cart\":0,\"money\":\"12.50\","
                + "\"hasEnroll\":4,\"waiting\":5,\"theEnd\":6,\"userIsVip\":1}");
        MainTabActivity activity = openMeTab();
        assertEquals("小林", text(activity, R.id.my_name));
        waitFor(() -> text(activity, R.id.my_act_apply).equals("4"));
        assertEquals("5", text(activity, R.id.my_act_second));
        assertEquals("6", text(activity, R.id.my_act_end));
        assertEquals("￥12.50", text(activity, R.id.tv_wallet));
        assertEquals("12", text(activity, R.id.my_friend_dot));
        assertEquals(View.GONE, activity.findViewById(R.id.my_cart_size).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_icon).getVisibility());
        // comments and messages together light the Me tab's dot
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_me).findViewById(R.id.my_message_dot).getVisibility());
        // The stored uid is sent with the user center request.
        assertEquals("42", server.last("My.Index").params().get("uid"));
    }

    @Test
    public void refusedUserCenterShowsServerMessage() throws Exception {
        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        // The refusal's message is expected as a toast.
        refuse("My.Index", "401", "请重新登录");
        openMeTab();
        waitFor(() -> ShadowToast.showedToast("请重新登录"));
    }
}
