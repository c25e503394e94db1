/*
 * Tests the splash screen: the consent dialog, the advertisement setting request and the move to
 * the main tab screen. Consent is stored in shared preferences, and no ad request is sent until it
 * is given. With consent stored beforehand, the tests vary the cached ad. A cached type 0 ad keeps
 * the splash up behind a countdown, and a type 1 ad lets the reply move on. A failed request with
 * no cache moves on and stores nothing, while a successful reply is cached for later launches.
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
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends AppTestBase {
    /**
     * A type 0 ad at version 2. Other tests derive cached ads by text replacement on this string,
     * so the replaced fragments must stay exactly as written.
     */
    private static final String AD = "{\"adType\":0,\"thefile\":\"http://img.example/ad.png\",\"useNativeAd\":0,\"version\":2,\"link\":\"http://www.example/ad\"}";

    /**
     * Returns the next activity intent recorded by the shadow, or null if none was started. Each
     * call takes that intent off Robolectric's queue.
     */
    private Intent nextStarted(LoadingActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentThenAdReplyThenMainScreen() throws Exception {
        reply("Advertise.setting", AD);
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No ad request goes out while the consent dialog is still open.
        assertNull(server.last("Advertise.setting"));

        dialog.findViewById(R.id.protocol_yes).performClick();
        assertTrue(SharedPreUtil.isAcceptProtocol(activity));
        // The activity finishes only after the ad reply has been handled.
        waitFor(() -> activity.isFinishing());
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // the reply is kept for the next launch
        assertEquals(2, SharedPreUtil.getAykAdEntity(activity).getVersion());
        // The screen width in pixels is sent as the width parameter.
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels),
                server.last("Advertise.setting").params().get("width"));
    }

    @Test
    public void refusingConsentLeaves() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Refusing finishes the activity without storing consent or starting any screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_no).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreUtil.isAcceptProtocol(activity));
        assertNull(nextStarted(activity));
    }

    @Test
    public void cachedAdCountsDownThenMainScreen() throws Exception {
        reply("Advertise.setting", AD);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Consent is marked as given beforehand, so the dialog is skipped and the ad request is
        // sent at once.
        SharedPreUtil.saveBoolean(context, "is_accept_protocol", true);
        // The cached ad is at version 1 while the reply is at 2, so version 2 in the cache later
        // shows that the reply overwrote it.
        SharedPreUtil.setAykAdEntity(context, AD.replace("\"version\":2", "\"version\":1"));
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView skip = activity.findViewById(R.id.tv_time1);
        // For a cached type 0 ad the countdown skip label is shown, and the ad_tx view is gone.
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_tx).getVisibility());

        // the reply arrives but the cached ad keeps the splash on screen
        waitFor(() -> server.last("Advertise.setting") != null);
        // 1.5 s in, the reply has arrived but the countdown still holds the splash, and the label
        // ends with the skip text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.isFinishing());
        assertTrue(skip.getText().toString().endsWith("S 跳过"));
        assertEquals(2, SharedPreUtil.getAykAdEntity(activity).getVersion());

        // Four more seconds, 5.5 s in total, let the countdown end and the main screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void cachedAdOfTypeOneGoesOnWithTheReply() throws Exception {
        reply("Advertise.setting", AD);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreUtil.saveBoolean(context, "is_accept_protocol", true);
        // The same ad as the cached one, but with type 1.
        SharedPreUtil.setAykAdEntity(context, AD.replace("\"adType\":0", "\"adType\":1"));
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // no countdown runs for this ad, so the reply moves the splash on
        waitFor(() -> activity.isFinishing());
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void failedAdRequestGoesOnWithoutCachedAd() throws Exception {
        // A refused request leaves no ad to cache, and with none cached the splash moves straight
        // on.
        refuse("Advertise.setting", "500", "busy");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreUtil.saveBoolean(context, "is_accept_protocol", true);
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Nothing is stored, because the request failed.
        assertNull(SharedPreUtil.getAykAdEntity(activity));
    }
}
