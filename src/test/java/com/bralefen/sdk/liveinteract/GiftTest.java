/*
 * Covers the room's gift panel: sending a repeatable gift twice as a combo, offering a recharge
 * when the balance is short, and showing gifts, notices and effects that arrive on the push
 * channel. openGiftPanel signs in, sets the balance and gift-list answers, opens the room, waits
 * for the balance text, opens the panel and selects the only gift, so each send test starts with
 * that gift picked.
 */
package com.bralefen.sdk.liveinteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class GiftTest extends LiveTestBase {
    /**
     * A single gift whose Android properties set repeatGift, so repeated sends count as a combo.
     */
    private static final String GIFTS = "[{giftid:'1',giftname:'玫瑰',amount:1,subtype:2,property:{property_android:{repeatGift:1}}}]";

    private LivePlayActivity openGiftPanel(long balance) throws Exception {
        signIn("u1");
        reply("wallet_getUserPocket", "{amount:" + balance + "}");
        reply("gift_getGiftList", GIFTS);
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        TextView balanceText = activity.findViewById(R.id.tv_text_num);
        // Waiting on the balance text makes sure the pocket answer has arrived before the panel is
        // used.
        waitFor(() -> balanceText.getText().toString().equals(String.valueOf(balance)));
        activity.findViewById(com.bralefen.sdk.liveplay.R.id.btn_gift).performClick();
        // 200 ms lets the panel finish opening so it is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_view).getVisibility());
        activity.findViewById(R.id.gift_item).performClick();
        return activity;
    }

    @Test
    public void sendsAGiftAndCountsTheCombo() throws Exception {
        // After a send the balance answer is 99, which is the starting 100 less the gift amount of
        // 1.
        reply("wallet_sendGift", "{amount:99}");
        LivePlayActivity activity = openGiftPanel(100);
        View send = activity.findViewById(R.id.tv_send);
        send.performClick();
        // Each wait counts sendGift requests, so the second click is made only after the first
        // request has gone out.
        waitFor(() -> server.requests().stream().filter(r -> r.path.equals("/wallet/sendGift")).count() == 1);
        send.performClick();
        waitFor(() -> server.requests().stream().filter(r -> r.path.equals("/wallet/sendGift")).count() == 2);

        assertEquals("h1", server.last("wallet_sendGift").params().get("receiver"));
        assertEquals("1", server.last("wallet_sendGift").params().get("giftid"));
        // The second send carries repeatNum 2 in its giftjson.
        assertEquals(2, new JSONObject(server.last("wallet_sendGift").params().get("giftjson")).getInt("repeatNum"));
        TextView multiplier = activity.findViewById(R.id.left_anim_multi_view);
        waitFor(() -> multiplier.getText().toString().equals("x 2"));
        // The balance shown comes from the send answer.
        assertEquals("99", ((TextView) activity.findViewById(R.id.tv_text_num)).getText().toString());

        // paging the gifts mid-combo leaves the burst button to its countdown
        ViewPager pages = activity.findViewById(R.id.gift_pager_view);
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        // Paging away and back during the combo keeps the burst button up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circle_burst_view).getVisibility());
        // Four seconds outlast the countdown; after it, paging hides the burst button and shows
        // send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        pages.setCurrentItem(1);
        assertEquals(View.GONE, activity.findViewById(R.id.circle_burst_view).getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    @Test
    public void withoutBalanceItOffersARecharge() throws Exception {
        LivePlayActivity activity = openGiftPanel(0);
        // With a balance of 0, a dialog appears instead of a send request.
        activity.findViewById(R.id.tv_send).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertNull(server.last("wallet_sendGift"));
        dialog.findViewById(R.id.tv_ok).performClick();
        // The dialog's OK button starts PaymentActivity.
        assertEquals("com.bralefen.sdk.hjpay.PaymentActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheRoomsGiftsNoticesAndEffects() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        // A type 30 push for this room appears in the left gift animation after 400 ms.
        push("{type:30,roomId:'live1',ts_id:'a',sender:{uid:'u2',nickname:'阿强'},receiver:{uid:'h1'},giftInfo:{giftid:'1',giftname:'玫瑰',subtype:2}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("送了一个玫瑰", ((TextView) activity.findViewById(R.id.left_anim_gift)).getText().toString());

        // The #sender#, #receiver# and #gift_name# slots of a type 68 notice are filled from the
        // message, even though the receiver is not this room's host.
        push("{type:68,roomId:'live1',ts_id:'w1',worldMessage:'#sender# 送给 #receiver# 一个#gift_name#',anchorBean:{uid:'u3'},"
                + "sender:{uid:'u3',nickname:'土豪'},receiver:{uid:'h9',nickname:'别的主播'},giftInfo:{giftid:'7',giftname:'城堡',subtype:2}}");
        // push() has already idled the looper, so the notice text is set at this point.
        assertEquals("土豪 送给 别的主播 一个城堡", ((TextView) activity.findViewById(R.id.notice_gift_title)).getText().toString());

        push("{type:30,roomId:'live1',ts_id:'b',sender:{uid:'u3',nickname:'土豪'},receiver:{uid:'h1'},"
                + "giftInfo:{giftid:'332',giftname:'跑车',subtype:2,property:{property_android:{effectGift:1}}}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.view.ViewGroup effect = activity.findViewById(R.id.effectView);
        assertTrue(((TextView) effect.getChildAt(1)).getText().toString().contains("土豪发送了一个跑车"));
    }
}
