package com.bralefen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.liveplay.liveplay.LiveplayInteractFragment;
import com.bralefen.sdk.user.UserManager;
import com.google.gson.Gson;
import com.pribero.tiyushe.AppTestBase;
import com.qihoo.livecloud.plugin.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The room SDK as the app hosts it: the SDK's context, the full room UI, and rooms opened the way
 * the app's bridge opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestBase extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void host() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        UserManager.isLoginSuccess = false;
        SDKCore.getInstance().setUIFlags(0xFF);
    }

    /** Closes the rooms; the SDK forgets this test's application, as a new process would. */
    @After
    public void closeRooms() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        Field context = AppConfig.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    protected static void signIn(String uid) {
        AuthorBean me = new AuthorBean();
        me.uid = uid;
        me.token = "t-" + uid;
        me.nickname = "我";
        UserManager.saveUser(me);
        UserManager.onLoginSuccess();
    }

    protected static FocusInfo live(String liveId, String hostUid) {
        FocusInfo info = new FocusInfo();
        info.type = FocusInfo.TYPE_LIVE;
        info.author = new AuthorBean();
        info.author.uid = hostUid;
        info.author.nickname = "主播" + hostUid;
        info.feed = new FeedInfo();
        info.feed.relateid = liveId;
        info.feed.sn = "sn-" + liveId;
        return info;
    }

    /** The feed document of the room, as the server sends it. */
    protected void replyFeed(FocusInfo info) throws Exception {
        reply("feed_getFeed", new Gson().toJson(info));
    }

    /** Opens the first room of the list and waits for its feed. */
    protected LivePlayActivity openRoom(FocusInfo... rooms) throws Exception {
        replyFeed(rooms[0]);
        Bundle bundle = rooms[0].getContentBundle();
        bundle.putParcelableArrayList("focusInfoList", new ArrayList<>(Arrays.asList(rooms)));
        LivePlayActivity activity = launch(bundle);
        TextView host = activity.findViewById(com.bralefen.sdk.liveplay.R.id.host_name);
        waitFor(() -> host.getText().length() > 0);
        return activity;
    }

    /** Starts the room screen with the extras; it is closed after the test. */
    protected LivePlayActivity launch(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtras(extras);
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static LiveplayInteractFragment overlay(LivePlayActivity activity) {
        return (LiveplayInteractFragment) activity.getSupportFragmentManager().findFragmentById(com.bralefen.sdk.liveplay.R.id.fg_liveinteract);
    }

    /** A room message arriving on the push channel. */
    protected static void push(String json) {
        PushManager.getInstance().onMessage(PushManager.CHANNEL_ROOM, new Gson().fromJson(json, ChatBean.class));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
