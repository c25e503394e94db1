/*
 * Checks how the room overlay handles pushes, hearts, income and sharing. Only messages for the
 * open room reach the chat and audience lists, and several heart taps are sent as one counted
 * request. The income label keeps the largest total it has seen, and sharing goes through the
 * callback installed on SDKCore. lineText renders a chat row through the adapter to read its text.
 */
package com.bralefen.sdk.liveinteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RoomOverlayTest extends LiveTestBase {

    @Test
    public void showsTheMessagesOfItsRoomOnly() throws Exception {
        BaseInteractFragment room = overlay(openRoom(live("live1", "h1")));
        push("{type:10,roomId:'live1',watches:88,anchorBean:{uid:'u2',nickname:'阿强'}}");
        push("{type:9,roomId:'live1',text:'加油',anchorBean:{uid:'u2',nickname:'阿强'}}");
        // This message is for live9, another room, and must be dropped.
        push("{type:9,roomId:'live9',text:'别处',anchorBean:{uid:'u3',nickname:'路人'}}");

        // The live1 join and chat make two lines, with the chat at position 1.
        assertEquals(2, room.mChatManager.getCount());
        assertEquals("阿强: 加油", lineText(room, 1));
        assertEquals(1, room.mUserList.size());
        // The join's watches value sets the viewer count.
        assertEquals("88人观看", ((TextView) room.mRootView.findViewById(com.bralefen.sdk.liveplay.R.id.watch_count)).getText().toString());
    }

    private static String lineText(BaseInteractFragment room, int position) {
        return ((TextView) room.mChatManager.getView(position, null, null)).getText().toString();
    }

    @Test
    public void heartsGoToTheServerInOneBatch() throws Exception {
        signIn("u1");
        reply("feed_praiseFeed", "{}");
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        for (int i = 0; i < 3; i++) {
            activity.findViewById(com.bralefen.sdk.liveplay.R.id.btn_praise).performClick();
        }
        // Three taps within the two-second idle go out as one request with num 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> server.last("feed_praiseFeed") != null);
        assertEquals("3", server.last("feed_praiseFeed").params().get("num"));
        assertEquals("live1", server.last("feed_praiseFeed").params().get("liveid"));
    }

    @Test
    public void incomeKeepsTheHighestTotal() throws Exception {
        // The pocket answer's income of 500 is the starting total.
        reply("wallet_getUserPocket", "{income:500}");
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        TextView income = activity.findViewById(R.id.layout_income);
        waitFor(() -> income.getText().toString().equals("500 金豆"));

        push("{type:30,roomId:'live1',receiver_income_p:800,sender:{uid:'u2'},receiver:{uid:'h1'},giftInfo:{giftid:'1',giftname:'玫瑰',subtype:2}}");
        assertEquals("800 金豆", income.getText().toString());
        push("{type:30,roomId:'live1',receiver_income_p:700,sender:{uid:'u2'},receiver:{uid:'h1'},giftInfo:{giftid:'1',giftname:'玫瑰',subtype:2}}");
        // 700 arriving after 800 leaves the label at the higher total.
        assertEquals("800 金豆", income.getText().toString());
    }

    @Test
    public void sharesThroughTheHostAndRemindsEveryFiveMinutes() throws Exception {
        Bundle[] shared = new Bundle[1];
        // The installed callback records the share data and reports success at once.
        SDKCore.getInstance().mShareActionCallback = (activity, data, callback) -> {
            shared[0] = data;
            callback.onSuccess("wechat");
        };
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(com.bralefen.sdk.liveplay.R.id.btn_share).performClick();
        assertEquals("live1", shared[0].getString("liveID"));
        assertEquals("h1", shared[0].getString("authorUID"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        BaseInteractFragment room = overlay(activity);
        // After five minutes the newest chat line is the share reminder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(lineText(room, room.mChatManager.getCount() - 1).contains("分享给好友"));
    }
}
