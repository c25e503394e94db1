/*
 * Drives the circle article screen and the creator application screens against reply documents
 * written by each test. A test writes its replies, builds an activity with Robolectric, and waits
 * until a view shows that a reply has been applied. It then reads back the request the app sent
 * through server.last(name).params(), and the activities started through
 * shadowOf(activity).getNextStartedActivity().
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.circle.CircleDetailActivity;
import com.pribero.tiyushe.activity.circle.GroupDetailActivity;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterApplyActivity;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterMainActivity;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A circle article, and the creator application's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTestBase {
    /**
     * The fixture's memberName is what openArticle waits for, groupId 12 is checked on the group
     * intent, and memberUid 77 is the uid the follow request must send.
     */
    private static final String ARTICLE = "{\"title\":\"双打站位\",\"contentPageUrl\":\"http://127.0.0.1/a/38\","
            + "\"share\":{\"title\":\"双打站位\",\"url\":\"http://127.0.0.1/s/38\"},\"attend\":false,\"memberUid\":\"77\","
            + "\"memberName\":\"小林\",\"groupId\":\"12\",\"groupName\":\"羽毛球圈\",\"currentIsHouse\":false}";

    /**
     * The reply is written before the activity is built so the detail request finds it; the author
     * name appearing in circle_name marks the reply as applied.
     */
    private CircleDetailActivity openArticle() throws Exception {
        reply("v1.1_article_get-detail", ARTICLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", 38);
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        waitFor(() -> "小林".equals(((TextView) activity.findViewById(R.id.circle_name)).getText().toString()));
        return activity;
    }

    @Test
    public void anArticleShowsItsOwnPageBeforeItsDetail() throws Exception {
        // No reply is written and nothing is awaited, so the URL checked is the one loaded during
        // setup, ahead of any detail reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", 5);
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // Reads the private field mWebView by reflection, so renaming that field breaks this test.
        java.lang.reflect.Field page = CircleDetailActivity.class.getDeclaredField("mWebView");
        page.setAccessible(true);
        assertTrue(shadowOf((android.webkit.WebView) page.get(activity)).getLastLoadedUrl().contains("?id=5&"));
    }

    @Test
    public void articleLinksToAuthorGroupAndShare() throws Exception {
        CircleDetailActivity activity = openArticle();
        // server.last returns the latest request to that endpoint and null when there was none, as
        // the assertNull in the login test relies on.
        assertEquals("38", server.last("v1.1_article_get-detail").params().get("id"));
        activity.findViewById(R.id.circle_group_name).performClick();
        // getNextStartedActivity takes intents off a queue in start order, so each click must be
        // followed by its own read.
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("12", group.getStringExtra("groupId"));
        activity.findViewById(R.id.circle_avatar).performClick();
        assertEquals(UserCenterMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void completedShareIsReported() throws Exception {
        // System properties outlive a test in the same JVM, so this one is set before the activity
        // is built and cleared in finally.
        System.setProperty("sharesdk.share", "complete");
        try {
            CircleDetailActivity activity = openArticle();
            activity.findViewById(R.id.ll_share).performClick();
            // Picks the first entry of the share dialog; the callback request must then carry the
            // article id 38.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitFor(() -> server.last("v1.1_share_notify-callback") != null);
            assertEquals("38", server.last("v1.1_share_notify-callback").params().get("id"));
        } finally {
            System.clearProperty("sharesdk.share");
        }
    }

    @Test
    public void followAndCollectNeedLogin() throws Exception {
        CircleDetailActivity activity = openArticle();
        TextView follow = activity.findViewById(R.id.center_attention1);
        // With no saved user, following opens the login screen and sends no attention request.
        follow.performClick();
        assertEquals(UserLoginHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("v1.1_members_attention"));

        User user = new User();
        user.setUid("42");
        // Once a user is saved, the same click sends the request; the uid sent is the article
        // author's 77, not the saved user's 42.
        SharedPreUtil.saveUser(activity, user);
        follow.performClick();
        // The label changes straight away, before the attention reply arrives, which is why this
        // assert comes before the wait.
        assertEquals("已关注", follow.getText().toString());
        waitFor(() -> server.last("v1.1_members_attention") != null);
        assertEquals("77", server.last("v1.1_members_attention").params().get("uid"));
        activity.findViewById(R.id.video_collect).performClick();
        // ButterKnife's debounce takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // Collecting sends the article id 38 to the house endpoint.
        waitFor(() -> server.last("v1.1_article_house") != null);
        assertEquals("38", server.last("v1.1_article_house").params().get("id"));
    }

    /**
     * The status is filled in by each test. desc is the text shown while under review. Type row 1
     * and field row 0 are the values the submit test expects in category and field.
     */
    private static final String STATUS = "{\"status\":\"%s\",\"desc\":\"审核中\",\"types\":[\"体育达人\",\"赛事媒体\"],\"fields\":[\"羽毛球\",\"网球\"]}";

    /**
     * Type 1 goes out as the status request's type parameter. apply_update becoming visible is the
     * sign, for both statuses used here, that the status reply has been applied.
     */
    private CircleEnterApplyActivity openForm(String status) throws Exception {
        reply("v1.1_self-media_join-status", String.format(STATUS, status));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleEnterApplyActivity.class).putExtra("type", 1);
        CircleEnterApplyActivity activity = Robolectric.buildActivity(CircleEnterApplyActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.apply_update).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void click(View view) {
        view.performClick();
        // ButterKnife's debounce takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker dialog for the given field and taps a row, passing row as both position and
     * id; the row indexes the types or fields array of STATUS.
     */
    private void choose(CircleEnterApplyActivity activity, int id, int row) {
        click(activity.findViewById(id));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list)).performItemClick(null, row, row);
    }

    /** A picture file, as the picker returns it. */
    private Intent picked() throws Exception {
        // A real 40x30 PNG is written so that the upload has a readable image; the path is
        // returned under select_result as a one-item list, as a picker result.
        File file = folder.newFile("card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(file.getPath())));
    }

    @Test
    public void applicationSendsCodeUploadsCardAndSubmits() throws Exception {
        // All three replies are written up front, before any of their requests is triggered.
        reply("v1.1_self-media_join-send-sms", "\"ok\"");
        // The one address in this array becomes the idcard_front parameter of the final submit.
        reply("v1.1_uploader_app", "[\"http://img.example/card1.png\"]");
        reply("v1.1_self-media_join-personal", "\"已提交\"");
        CircleEnterApplyActivity activity = openForm("0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.center_apply_content).getVisibility());
        assertEquals("1", server.last("v1.1_self-media_join-status").params().get("type"));
        click(activity.findViewById(R.id.apply_submit));
        // An empty form stops at the first check, on the type, before any request.
        assertEquals("请选择入驻类型", ShadowToast.getTextOfLatestToast());

        choose(activity, R.id.apply_type, 1);
        choose(activity, R.id.apply_field, 0);
        ((EditText) activity.findViewById(R.id.apply_name)).setText("林间羽球");
        ((EditText) activity.findViewById(R.id.apply_user_name)).setText("林一");
        ((EditText) activity.findViewById(R.id.apply_user_id)).setText("330106199001011234");
        ((EditText) activity.findViewById(R.id.apply_user_phone)).setText("13800000000");
        TextView codeBtn = activity.findViewById(R.id.apply_verify_code_btn);
        click(codeBtn);
        // The button is disabled once the code request has gone out; the phone typed above is
        // sent.
        waitFor(() -> !codeBtn.isEnabled());
        assertEquals("13800000000", server.last("v1.1_self-media_join-send-sms").params().get("phone"));
        // Advancing the main looper's clock by 61 seconds, with no real waiting, ends the
        // countdown and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeBtn.isEnabled());

        click(activity.findViewById(R.id.apply_user_card1));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picked file to the activity as a RESULT_OK result for the picker intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked());
        // the upload's loading dialog goes once the card's address has come back
        waitFor(() -> server.last("v1.1_uploader_app") != null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.apply_verify_code)).setText("1234");
        // Both agreement boxes must be ticked before submit goes through.
        click(activity.findViewById(R.id.agree_2));
        click(activity.findViewById(R.id.agree_3));
        click(activity.findViewById(R.id.apply_submit));
        // Submit shows a progress dialog; once the latest dialog is no longer one, the personal
        // request has been answered.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Map<String, String> sent = server.last("v1.1_self-media_join-personal").params();
        assertEquals("赛事媒体", sent.get("category"));
        assertEquals("羽毛球", sent.get("field"));
        assertEquals("1234", sent.get("code"));
        assertEquals("http://img.example/card1.png", sent.get("idcard_front"));
        // The reply's data string is shown as the result dialog's message.
        assertEquals("已提交", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void applicationUnderReviewShowsItsStatusAndAsksAgain() throws Exception {
        CircleEnterApplyActivity activity = openForm("1");
        // Status 1 hides the form and shows the reply's desc instead.
        assertEquals(View.GONE, activity.findViewById(R.id.center_apply_content).getVisibility());
        assertEquals("审核中", ((TextView) activity.findViewById(R.id.enter_load_desc)).getText().toString());
        // The reply is rewritten before the click, and the second status request gets status 0, so
        // the form appears.
        reply("v1.1_self-media_join-status", String.format(STATUS, "0"));
        click(activity.findViewById(R.id.apply_update));
        waitFor(() -> activity.findViewById(R.id.center_apply_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void enterEntriesOpenTheFormOfTheirType() {
        CircleEnterMainActivity activity = Robolectric.buildActivity(CircleEnterMainActivity.class).setup().get();
        activity.findViewById(R.id.enter_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleEnterApplyActivity.class.getName(), form.getComponent().getClassName());
        // The -1 default makes a missing type extra fail the assert; enter_2 must pass type 1.
        assertEquals(1, form.getIntExtra("type", -1));
    }
}
