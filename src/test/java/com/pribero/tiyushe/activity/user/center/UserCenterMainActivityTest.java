/*
 * Opens another user's profile page for uid 7 while signed in as uid 42, and checks the profile
 * header, the friend state and the add-friend action. The header comes from the user-info request
 * and the add button's visibility from the friend-status request; both are sent with the viewed
 * uid.
 */
package com.pribero.tiyushe.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActAddFriendsMsg;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCenterMainActivityTest extends AppTestBase {

    /**
     * Runs before each test so that the screen sees a signed-in user whose uid differs from the
     * viewed one; the requests below must carry 7, not 42.
     */
    @Before
    public void signIn() {
        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private UserCenterMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterMainActivity.class).putExtra("uid", "7");
        return Robolectric.buildActivity(UserCenterMainActivity.class, intent).setup().get();
    }

    @Test
    public void headerAndFriendState() throws Exception {
        // goodnumber 18 is shown as "获取18支持"; the other fields are parsed too but are not checked
        // here.
        reply("User.getUserInfo", "{\"userInfo\":{\"username\":\"阿杰\",\"goodnumber\":\"18\",\"regdate\":\"365\",\"gender\":\"man\",\"userIsVip\":1}}");
        reply("V3_App_SSO_Friend_Friends", "\"1\"");
        UserCenterMainActivity activity = open();
        TextView name = activity.findViewById(R.id.tv_username);
        // The header fills in asynchronously, and once the name reads "阿杰" the user-info answer
        // has been applied.
        waitFor(() -> name.getText().toString().equals("阿杰"));
        assertEquals("获取18支持", ((TextView) activity.findViewById(R.id.tv_sustain_num)).getText().toString());
        assertEquals("7", server.last("User.getUserInfo").params().get("uid"));
        View add = activity.findViewById(R.id.tv_add);
        // A friend answer of "1" makes the add button invisible rather than gone, so it still
        // takes up its space.
        waitFor(() -> add.getVisibility() == View.INVISIBLE);
        assertEquals("7", server.last("V3_App_SSO_Friend_Friends").params().get("uid"));
    }

    @Test
    public void addFriendAsksTheUser() throws Exception {
        reply("V3_App_SSO_Friend_Friends", "\"0\"");
        UserCenterMainActivity activity = open();
        // With "0" the button stays, and the wait makes sure the friend answer has been handled
        // before the click.
        waitFor(() -> server.last("V3_App_SSO_Friend_Friends") != null);
        activity.findViewById(R.id.tv_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActAddFriendsMsg.class.getName(), next.getComponent().getClassName());
        // The add-friend screen receives the viewed uid, not the signed-in one.
        assertEquals("7", next.getStringExtra("uid"));
    }
}
