package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.circle.CircleDetailActivity;
import com.pribero.tiyushe.activity.circle.GroupDetailActivity;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterApplyActivity;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterMainActivity;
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

/**
 * A circle article, and the creator application's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTestBase {
    private static final String ARTICLE = "{\"title\":\"双打站位\",\"contentPageUrl\":\"http://127.0.0.1/a/38\","
            + "\"share\":{\"title\":\"双打站位\",\"url\":\"http://127.0.0.1/s/38\"},\"attend\":false,\"memberUid\":\"77\","
            + "\"memberName\":\"小林\",\"groupId\":\"12\",\"groupName\":\"羽毛球圈\",\"currentIsHouse\":false}";

    private CircleDetailActivity openArticle() throws Exception {
        reply("v1.1_article_get-detail", ARTICLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", 38);
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        waitFor(() -> "小林".equals(((TextView) activity.findViewById(R.id.circle_name)).getText().toString()));
        return activity;
    }

    @Test
    public void articleLinksToAuthorGroupAndShare() throws Exception {
        CircleDetailActivity activity = openArticle();
        assertEquals("38", server.last("v1.1_article_get-detail").params().get("id"));
        activity.findViewById(R.id.circle_group_name).performClick();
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
        System.setProperty("sharesdk.share", "complete");
        try {
            CircleDetailActivity activity = openArticle();
            activity.findViewById(R.id.ll_share).performClick();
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
        follow.performClick();
        assertEquals(UserLoginHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("v1.1_members_attention"));

        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(activity, user);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        waitFor(() -> server.last("v1.1_members_attention") != null);
        assertEquals("77", server.last("v1.1_members_attention").params().get("uid"));
        activity.findViewById(R.id.video_collect).performClick();
        // ButterKnife's debounce takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.last("v1.1_article_house") != null);
        assertEquals("38", server.last("v1.1_article_house").params().get("id"));
    }

    @Test
    public void enterEntriesOpenTheFormOfTheirType() {
        CircleEnterMainActivity activity = Robolectric.buildActivity(CircleEnterMainActivity.class).setup().get();
        activity.findViewById(R.id.enter_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleEnterApplyActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("type", -1));
    }
}
