/*
 * Drives the recharge screen end to end. Every test goes through open(), which signs in, sets the
 * answers for balance, packs and charge, and builds the screen. The test then picks a pack or
 * types a custom amount, submits, and runs the cashier page that the charge starts. Whether the
 * cashier run ends paid or unpaid comes from a static result field set through reflection, which
 * the @After step resets. Outcomes are read from toasts, from the count of balance requests and
 * from the result dialog.
 */
package com.bralefen.sdk.hjpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjpay.view.ChargeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class PaymentActivityTest extends LiveTestBase {
    /**
     * Two packs fill the first two slots; the second slot shows p2, with 300 for a price of 30.
     */
    private static final String PACKS = "{pack_list:[{id:'p1',amount:60,price:'6'},{id:'p2',amount:300,price:'30'}]}";
    private static final String CASHIER = "{charge_info:{amount:'120'},hbxt_info:{res:{cdo:'{\"url\":\"https://cashier.example/pay?o=1\"}'}}}";

    /** The billing stand-in's answer; only tests set it to paid. */
    private static void answerPaid(boolean paid) throws Exception {
        // Looks the class up by name and writes its static resultCode; the value written decides
        // how the cashier run below ends.
        Field f = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("resultCode");
        f.setAccessible(true);
        f.set(null, paid ? "9000" : "6001");
    }

    /**
     * Set by open() and destroyed in unpaid(), so every test must call open() before anything
     * else.
     */
    private ActivityController<PaymentActivity> screen;

    @After
    public void unpaid() throws Exception {
        // The paid answer is reset before anything else, so a static value from a paid test does
        // not carry into the next test.
        answerPaid(false);
        screen.destroy();
    }

    private PaymentActivity open() throws Exception {
        signIn("u1");
        reply("wallet_getUserPocket", "{amount:5}");
        reply("pay_getChargePacks", PACKS);
        reply("pay_charge", CASHIER);
        screen = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity activity = screen.get();
        // charge_pack_1 is the second pack, and payment_total_tv shows the balance of 5; waiting
        // on both proves that packs and balance have loaded.
        TextView secondPack = activity.findViewById(R.id.charge_pack_1);
        TextView total = activity.findViewById(R.id.payment_total_tv);
        waitFor(() -> secondPack.getText().toString().equals("300金豆 ¥30") && total.getText().toString().equals("5"));
        // With only two packs in the answer, the third slot is INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.charge_pack_2).getVisibility());
        return activity;
    }

    /** The cashier page the charge opened, run as the host would. */
    private void payAtCashier(PaymentActivity activity) throws Exception {
        // The charge answer's cdo carries the page url, and the started intent must carry it as
        // its url extra before H5PayActivity is built from that intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://cashier.example/pay?o=1", cashier.getStringExtra("url"));
        Robolectric.buildActivity(H5PayActivity.class, cashier).setup();
        // Runs the queued main-thread work so the screen handles the cashier's outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long pockets() {
        // Counts balance requests: one at load, plus one for each recheck after a charge.
        return server.requests().stream().filter(r -> r.path.equals("/wallet/getUserPocket")).count();
    }

    @Test
    public void aPackChargedByWeChatThatComesBackUnpaidIsReported() throws Exception {
        PaymentActivity activity = open();
        activity.findViewById(R.id.charge_pack_1).performClick();
        activity.findViewById(R.id.charge_type_wx).performClick();
        activity.findViewById(R.id.charge_submit_btn).performClick();
        waitFor(() -> server.last("pay_charge") != null);
        // Clicking charge_pack_1 selects the second pack, so p2 is sent as packid.
        assertEquals("p2", server.last("pay_charge").params().get("packid"));
        // charge_type_wx chooses the channel that is sent as 25.
        assertEquals("25", server.last("pay_charge").params().get("channel"));

        payAtCashier(activity);
        assertEquals("充值未成功", ShadowToast.getTextOfLatestToast());
        // An unpaid result is reported without a recheck, so only the load request is counted.
        assertEquals(1, pockets());
    }

    @Test
    public void aPaidCustomValueIsConfirmedWhenTheBalanceRises() throws Exception {
        PaymentActivity activity = open();
        ((ChargeView) activity.findViewById(R.id.custom_charge_view)).setText("120");
        // Typing a custom value leaves the first pack unselected.
        assertTrue(!activity.findViewById(R.id.charge_pack_0).isSelected());
        activity.findViewById(R.id.charge_submit_btn).performClick();
        waitFor(() -> server.last("pay_charge") != null);
        assertEquals("120", server.last("pay_charge").params().get("amount"));
        // A custom value is sent as amount, with no packid.
        assertEquals(null, server.last("pay_charge").params().get("packid"));

        answerPaid(true);
        // The balance rises from 5 to 125, which is the 120 charged, so the first recheck confirms
        // the payment and the screen finishes.
        reply("wallet_getUserPocket", "{amount:125}");
        payAtCashier(activity);
        waitFor(activity::isFinishing);
        assertEquals("充值成功，获得120金豆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidChargeNotYetCreditedEndsInTheResultDialog() throws Exception {
        PaymentActivity activity = open();
        activity.findViewById(R.id.charge_submit_btn).performClick();
        waitFor(() -> server.last("pay_charge") != null);
        // With no pack clicked, the first pack, p1, is charged by default.
        assertEquals("p1", server.last("pay_charge").params().get("packid"));

        answerPaid(true);
        payAtCashier(activity);
        // Polls every 2 s until the seventh unchanged balance.
        waitFor(() -> {
            // Each pass moves the looper clock on by 500 ms, so the timed polls come due without
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null;
        });
        // The request at load plus seven rechecks gives 8.
        assertEquals(8, pockets());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("充值结果", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
