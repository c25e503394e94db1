/*
 * Exercises the room's comment bar: comments posted to the server with a cooldown taken from the
 * answer, the bar's slide-out, the length limit on bullet comments, and the emoji panel. Each test
 * opens a room through openRoom, presses buttons, and then advances the main looper so that posts,
 * animations and timers run before it asserts.
 */
package com.bralefen.sdk.liveinteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveinteract.fly.FlyConfigManager;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CommentTest extends LiveTestBase {

    @Test
    public void sendsACommentThenWaitsTheCooling() throws Exception {
        signIn("u1");
        // The cooling of 3 is the number of seconds before send is enabled again, as the 3 s idle
        // below shows.
        reply("feed_commentFeed", "{cooling:3}");
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(com.bralefen.sdk.liveplay.R.id.btn_comment).performClick();
        View send = activity.findViewById(R.id.btn_send);
        send.performClick();
        // An empty box is refused locally with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit)).setText("好球！");
        send.performClick();
        // Lets the post's work run so the send button gets disabled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !send.isEnabled());
        assertEquals("好球！", server.last("feed_commentFeed").params().get("content"));
        assertEquals("live1", server.last("feed_commentFeed").params().get("liveid"));
        BaseInteractFragment room = overlay(activity);
        // The local echo is the first chat line, prefixed with the nickname that signIn saved.
        assertEquals("我: 好球！", ((TextView) room.mChatManager.getView(0, null, null)).getText().toString());

        // Advancing exactly the cooling time re-enables send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(send.isEnabled());
    }

    @Test
    public void theCommentBarSlidesOutOnceAndStops() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        EditFragment edit = activity.findViewById(R.id.frag_emojiedit);
        // Slides the bar out; one second later it must rest at its edit height.
        edit.translateOutSmooth(10, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(edit.getEditHeight(), edit.getTranslationY(), 0);
        // no slide runs any more to move it back
        edit.setTranslationY(0);
        // A second idle with no movement shows the slide has ended rather than repeating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, edit.getTranslationY(), 0);
    }

    @Test
    public void aBulletCommentOverTwentyCharactersIsRefused() throws Exception {
        signIn("u1");
        // A balance of 100 covers the fly price of 10, so the refusal below is about length.
        WalletManager.setBalance("u1", 100);
        reply("gift_getFlyConfig", "{price:10,giftid:'9'}");
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        // The bullet mode is switched on only after the fly config is ready.
        waitFor(() -> FlyConfigManager.getInstance().isReady());

        activity.findViewById(R.id.btn_text_ctrl).performClick();
        // Replying to a user adds four characters ahead of the 20 typed, giving the 24 checked.
        overlay(activity).onClickToSay("u2", "阿强");
        EditText edit = activity.findViewById(R.id.edit);
        edit.append("一二三四五六七八九十一二三四五六七八九十");
        assertEquals(24, edit.length());
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("超出字数限制啦～", ShadowToast.getTextOfLatestToast());
        // A refused comment sends no request.
        assertNull(server.last("feed_commentFeed"));
    }

    @Test
    public void theEmojiPanelTypesAndDeletes() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        activity.findViewById(R.id.btn_face).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView panel = activity.findViewById(R.id.emoji_viewpager);
        assertEquals(View.VISIBLE, panel.getVisibility());

        EditText edit = activity.findViewById(R.id.edit);
        // Cell 1 of the grid types a single emoji.
        panel.performItemClick(null, 1, 1);
        assertEquals("😂", edit.getText().toString());
        // The last cell deletes, and it removes the whole two-char emoji, leaving an empty box.
        panel.performItemClick(null, panel.getCount() - 1, 0);
        assertEquals("", edit.getText().toString());
    }
}
