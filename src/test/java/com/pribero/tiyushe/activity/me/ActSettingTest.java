/*
 * Drives the settings screen and the about screen it links to. open builds the activity and
 * advances the main looper's clock by 200 ms, so startup work posted with a delay has run before
 * any check. The tests cover the cache size shown and cleared, the push switch stored through
 * SharedPreUtil, the update badge and dialog, logout, and the feedback and about links.
 */
package com.pribero.tiyushe.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.BaseFileUtils;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The settings screen and the about screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ActSettingTest extends AppTestBase {

    /**
     * The 200 ms advance lets delayed startup work, such as the cache size, settle before
     * assertions.
     */
    private ActSetting open() {
        ActSetting activity = Robolectric.buildActivity(ActSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        // An 8192-byte file is written into the image cache path before opening, so the size text
        // is something other than "暂无缓存".
        File dir = new File(BaseFileUtils.getImageCachePath(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        File image = new File(dir, "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[8192]);
        }
        ActSetting activity = open();
        assertNotEquals("暂无缓存", text(activity, R.id.tv_file_size));
        // The click clears the cache, and idling the looper lets the size text refresh to "暂无缓存"
        // after the file is gone.
        activity.findViewById(R.id.rl_file_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无缓存", text(activity, R.id.tv_file_size));
        assertFalse(image.exists());
    }

    @Test
    public void pushSwitchIsStored() throws Exception {
        ActSetting activity = open();
        SwitchButton push = activity.findViewById(R.id.sw_msg);
        // toggle(false) switches without animation, and 500 ms of looper time lets the change be
        // stored. A second, freshly opened screen then reads the switch as off.
        push.toggle(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(SharedPreUtil.getPushMsgSetting(activity, "msg_setting"));
        assertFalse(((SwitchButton) open().findViewById(R.id.sw_msg)).isChecked());
    }

    @Test
    public void offeredUpdateShowsBadgeAndDialog() throws Exception {
        reply("rt_Popup_AppPopup_Update", "{\"popupType\":\"update\"}");
        ActSetting activity = open();
        waitFor(() -> activity.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        // The update check sends version "65", while the about screen shows "当前版本： 6.5".
        assertEquals("65", server.last("rt_Popup_AppPopup_Update").params().get("version"));
        activity.findViewById(R.id.rl_update).performClick();
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        User user = new User();
        user.setUid("42");
        // A saved user with uid 42 makes the screen start logged in. Logout hides the button and
        // sends that uid to Mipush.logout.
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        ActSetting activity = open();
        activity.findViewById(R.id.btn_logout).performClick();
        assertFalse(activity.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        waitFor(() -> server.last("Mipush.logout") != null);
        assertEquals("42", server.last("Mipush.logout").params().get("uid"));
    }

    @Test
    public void opensFeedbackAndAbout() throws Exception {
        ActSetting activity = open();
        activity.findViewById(R.id.rl_feedback).performClick();
        assertEquals(ProblemFeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only a started intent is checked here, so the about screen is built directly to read its
        // version text.
        activity.findViewById(R.id.rl_version).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        ActVersion about = Robolectric.buildActivity(ActVersion.class).setup().get();
        assertEquals("当前版本： 6.5", text(about, R.id.tv_version));
    }
}
