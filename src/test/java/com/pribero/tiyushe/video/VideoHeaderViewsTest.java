/*
 * Builds each part of the video-detail header and its dialogs on a bare activity and feeds it JSON
 * parsed with fastjson. Each part is tapped through a helper that runs the main looper before and
 * after the click. The checks cover what each part shows, which screen a tap opens and with what
 * url, and which EventBus event a dialog posts. Login state is stored through SharedPreUtil, and
 * the activity is recreated before each test.
 */
package com.pribero.tiyushe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.activity.video.NewsVideoActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.video.detail.ShareInfo;
import com.pribero.tiyushe.model.video.detail.SpecialData;
import com.pribero.tiyushe.model.video.detail.VideoAboutData;
import com.pribero.tiyushe.model.video.detail.VideoInfo;
import com.pribero.tiyushe.model.video.detail.VideoMask;
import com.pribero.tiyushe.model.video.detail.VideoReward;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.video.VideoHeaderCorrelationView;
import com.pribero.tiyushe.view.video.VideoHeaderDescView;
import com.pribero.tiyushe.view.video.VideoHeaderShareView;
import com.pribero.tiyushe.view.video.VideoHeaderSpecialView;
import com.pribero.tiyushe.view.video.VideoHeaderTopView;
import com.pribero.tiyushe.view.video.VideoPayStatusDialog;
import com.pribero.tiyushe.view.video.VideoRewardDialog;
import com.pribero.webview.WebViewActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the video-detail page (its screen is not in the app yet, so they sit on the plain
 * NewsVideoActivity here).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHeaderViewsTest {
    /**
     * A fresh activity for each test, used as the context of every view and dialog built here.
     */
    private NewsVideoActivity activity;
    /**
     * Filled by onEvent only while this test object is registered on the default EventBus.
     */
    private final List<NdefineEntity> events = new ArrayList<>();

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(NewsVideoActivity.class).setup().get();
        // ButterKnife lets one tap through at a time, app-wide, until the tapped view's queue runs
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The static flag is switched on before each test so that the first tap is not swallowed.
        // Without this, a re-enable posted by an earlier test that never ran could block it.
        enabled.set(null, true);
    }

    /** Taps a view once it is on screen, and lets its queue run. */
    private static void tap(View view) {
        // Idling first runs pending posts, such as layout and the debounce re-enable, before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.performClick();
        // Idling afterwards runs whatever the click queued, including the post that lets the next
        // tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Subscribe
    public void onEvent(NdefineEntity event) {
        events.add(event);
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void maskButtonsNeedLoginThenOpenPaymentAndAskHowItWent() {
        VideoHeaderTopView top = new VideoHeaderTopView(activity);
        activity.setContentView(top);
        List<Integer> asked = new ArrayList<>();
        // The listener adds one entry each time it is called, so the size of asked counts the
        // calls.
        top.setListener(() -> asked.add(1));
        top.setMaskData(JSON.parseObject("{\"showType\":0,\"bigContent\":\"会员专享\",\"smallContent\":\"开通后看完整版\","
                + "\"button\":[{\"text\":\"开通会员\",\"url\":\"http://vip.example\",\"style\":\"orangeLine\"},"
                + "{\"text\":\"单片购买\",\"url\":\"http://buy.example\"}]}", VideoMask.class));
        assertEquals("会员专享", text(top, R.id.video_vip_title));
        assertEquals("单片购买", text(top, R.id.video_top_btn2));
        // With showType 0 and two buttons, the test expects the play button to be hidden.
        assertEquals(View.GONE, top.findViewById(R.id.video_top_play).getVisibility());

        // No user has been saved yet, so this tap opens LoginActivity instead of the first
        // button's url.
        tap(top.findViewById(R.id.video_top_btn1));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        User user = new User();
        user.setUid("5");
        // Saving a user with uid 5 makes the next tap count as logged in.
        SharedPreUtil.saveUser(activity, user);
        tap(top.findViewById(R.id.video_top_btn2));
        assertEquals("http://buy.example", started().getStringExtra("url"));
        // Only the logged-in tap reached the listener, so asked holds exactly one entry.
        assertEquals(1, asked.size());

        // Registering only around the dialog tap means just that tap's event is collected.
        // Unregistering before the asserts keeps later posts away from this object.
        EventBus.getDefault().register(this);
        VideoPayStatusDialog dialog = new VideoPayStatusDialog(activity);
        dialog.show();
        tap(dialog.findViewById(R.id.video_pay_success));
        EventBus.getDefault().unregister(this);
        // The success button posts at least one NdefineEntity, and the first one must carry this
        // code.
        assertEquals(2167060, events.get(0).getCode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardPaysAPresetOrTypedAmount() {
        VideoRewardDialog dialog = new VideoRewardDialog(activity);
        // There are four preset amounts, and callbackUrl ends with "money=" so that the chosen
        // amount can be appended.
        dialog.setRewardData(JSON.parseObject("{\"moneyList\":[\"1\",\"5\",\"10\",\"50\"],"
                + "\"callbackUrl\":\"http://pay.example/reward?money=\",\"userName\":\"小林\"}", VideoReward.class));
        dialog.show();
        assertEquals("打赏给：小林", text(dialog.getWindow().getDecorView(), R.id.video_reward_title));
        // The third radio stands for the third preset, "10", so the paid url should end with
        // money=10.
        tap(dialog.findViewById(R.id.reward_radio_three));
        tap(dialog.findViewById(R.id.video_reward_confirm1));
        assertEquals("http://pay.example/reward?money=10", started().getStringExtra("url"));

        // Shown again for a second payment, this time with a typed amount.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.video_reward_money)).setText("8.5");
        tap(dialog.findViewById(R.id.video_reward_confirm1));
        // The test expects the typed 8.5 to be used in place of the preset 10 chosen before.
        assertEquals("http://pay.example/reward?money=8.5", started().getStringExtra("url"));
    }

    @Test
    public void textsSharersAndRelatedLists() {
        VideoHeaderDescView desc = new VideoHeaderDescView(activity);
        desc.setDesc(JSON.parseObject("{\"label\":\"独家\",\"title\":\"决赛回放\",\"hitsTotal\":\"1200\",\"commentTotal\":\"8\"}", VideoInfo.class));
        // The test expects the title to come back with ten leading spaces before it.
        assertEquals("          决赛回放", text(desc, R.id.video_desc_title));
        // The JSON has no description text, and the test expects the text view to be gone.
        assertEquals(View.GONE, desc.findViewById(R.id.video_desc_text).getVisibility());
        // Download state 2 with the flag true is expected to show the in-progress label.
        desc.setDownloadState(2, true);
        assertEquals("下载中", text(desc, R.id.video_desc_down));

        VideoHeaderShareView share = new VideoHeaderShareView(activity, new HttpRequest(activity));
        share.setmShareData(JSON.parseObject("{\"list\":[\"http://img.example/1.png\",\"http://img.example/2.png\"],\"total\":\"36\"}", ShareInfo.class));
        assertEquals("36", text(share, R.id.video_share_count));
        // Two avatar urls give two grid items, and the total "36" is shown as given.
        assertEquals(2, ((android.widget.GridView) share.findViewById(R.id.video_share_user_icon_list)).getAdapter().getCount());

        VideoHeaderCorrelationView related = new VideoHeaderCorrelationView(activity);
        // Set as the content view so the view is attached before it is tapped.
        activity.setContentView(related);
        related.setData(JSON.parseObject("{\"tag\":[\"集锦\",\"采访\"],\"videoList\":[{\"title\":\"第一局\"}],"
                + "\"specialTitle\":\"赛事专题\",\"specialUrl\":\"http://topic.example\"}", VideoAboutData.class));
        // The table list has one item for each of the two tags.
        assertEquals(2, ((RecyclerView) related.findViewById(R.id.video_crn_table_list)).getAdapter().getItemCount());
        // Tapping the topic title opens specialUrl in WebViewActivity.
        tap(related.findViewById(R.id.video_about_title_desc));
        assertEquals(WebViewActivity.class.getName(), started().getComponent().getClassName());

        VideoHeaderSpecialView special = new VideoHeaderSpecialView(activity);
        special.setData(JSON.parseObject("{\"list\":[{\"title\":\"第1集\"}],\"total\":\"12\",\"url\":\"http://series.example\"}", SpecialData.class));
        // The total "12" is wrapped in the update label.
        assertEquals("更新至12集", text(special, R.id.video_special_update));
        tap(special.findViewById(R.id.video_special_update));
        assertEquals("http://series.example", started().getStringExtra("url"));
    }
}
