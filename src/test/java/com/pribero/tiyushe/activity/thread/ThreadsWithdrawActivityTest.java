/*
 * Opens the withdraw screen against stubbed balance-log and bind-status replies and walks the
 * two-step popup. An accepted withdrawal reloads page 1 of the log. A refused one closes the
 * popup, shows the server's message and leaves the balance label unchanged.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The balance log and withdrawing: two steps in a popup, the second only with the agreement
 * ticked; the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsWithdrawActivityTest extends ThreadsTestBase {

    /**
     * Stubs both replies, starts the screen and waits until the label shows the given balance and
     * the bind check has been sent. Both requests are made on opening, which is why the request
     * counts below start at two.
     */
    private ThreadsWithdrawActivity openWithBalance(String balance) throws Exception {
        reply("threader-manage_balance-log", "{\"balance\":\"" + balance + "\",\"withdraw_text\":\"1-3个工作日到账\","
                + "\"has_openid\":true,\"wechat_info_text\":\"提现到微信：王**\",\"guide_url\":\"http://guide.example\","
                + "\"data\":[{\"title\":\"订单收入\",\"price\":\"+25.00\"}],\"page\":{\"curpage\":1,\"pagetotal\":1}}");
        reply("threader-manage_is-bind", "{\"is_bind\":true,\"wechat_info_text\":\"提现到微信：王**\"}");
        // The price extra of 99 differs from every stubbed balance, so the asserts on the label
        // and on the amount sent show the screen goes by the server's balance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsWithdrawActivity.class).putExtra("price", "99");
        ThreadsWithdrawActivity activity = start(ThreadsWithdrawActivity.class, intent);
        waitFor(() -> text(activity, R.id.th_price).equals(balance) && server.last("threader-manage_is-bind") != null);
        return activity;
    }

    /** Goes through both steps of the popup and confirms. */
    private View withdraw(ThreadsWithdrawActivity activity) {
        click(activity, R.id.th_submit);
        // The popup is read through the application's shadow because it is a PopupWindow, not a
        // dialog.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("提现到微信：王**", ((TextView) popup.findViewById(R.id.tv_desc)).getText().toString());
        // The first submit moves to the second step, which reveals the agreement row.
        popup.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_agree).getVisibility());
        // Submitting while the box is unticked only raises the agreement toast.
        popup.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择同意代扣协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) popup.findViewById(R.id.ck_agree)).setChecked(true);
        // This third submit, with the box ticked, is the one that sends the withdrawal.
        popup.findViewById(R.id.tv_submit).performClick();
        return popup;
    }

    @Test
    public void withdrawsTheBalanceAndReloadsTheLog() throws Exception {
        reply("threader-manage_withdraw-apply", "\"提现申请已提交\"");
        ThreadsWithdrawActivity activity = openWithBalance("128.50");
        // The single stubbed log entry yields an adapter count of two.
        assertEquals(2, activity.mListView.getAdapter().getCount());
        withdraw(activity);
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The amount sent is the logged balance, not the 99 from the extra.
        assertEquals("128.50", server.last("threader-manage_withdraw-apply").params().get("price"));
        // Four requests in total: the log, the bind check, the withdrawal, and the log reload that
        // follows success.
        waitFor(() -> server.requests().size() == 4);
        // The reload starts again from page 1.
        assertEquals("1", server.last("threader-manage_balance-log").params().get("page"));
    }

    @Test
    public void withdrawOverTheBalanceIsRefused() throws Exception {
        // The withdrawal is stubbed as an error reply carrying a code and a message.
        refuse("threader-manage_withdraw-apply", "1001", "提现金额超过余额");
        ThreadsWithdrawActivity activity = openWithBalance("20.00");
        withdraw(activity);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup closes even though the server refused.
        assertFalse(popup.isShowing());
        waitFor(() -> "提现金额超过余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20.00", text(activity, R.id.th_price));
        // Three requests: the log, the bind check and one withdrawal. There is no reload after a
        // refusal, and the unticked submit sent nothing.
        assertEquals(3, server.requests().size());
    }
}
