/*
 * Opens the stringer's centre twice, at start and after a pause and resume, each time against a
 * freshly stubbed info. It checks that the balance, the service date and the new-message dot
 * follow the latest reply. It then follows the three links.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The stringer's centre, reloaded on each return to it, and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsUserCenterActivityTest extends ThreadsTestBase {
    /**
     * Template whose two %s slots take is_expire and new_message in that order, so one body serves
     * both states.
     */
    private static final String INFO = "{\"balance\":\"128.50\",\"name\":\"王师傅\",\"count\":5,\"new_level\":4.5,"
            + "\"is_expire\":%s,\"expire_time\":\"2025-12-31\",\"new_message\":%s}";

    @Test
    public void showsCentreOnEveryResume() throws Exception {
        // The service is not expired and there are new messages, so the date label shows the
        // expiry and the dot is visible.
        reply("threader-manage_index", String.format(INFO, false, true));
        ActivityController<ThreadsUserCenterActivity> controller = open(ThreadsUserCenterActivity.class, null);
        ThreadsUserCenterActivity activity = controller.get();
        waitFor(() -> text(activity, R.id.th_user_price).equals("余额128.50"));
        assertEquals("2025-12-31到期", text(activity, R.id.th_user_service_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.th_user_order_dot).getVisibility());

        // The stub is replaced before resuming, so the reload run on resume gets the expired,
        // no-message body.
        reply("threader-manage_index", String.format(INFO, true, false));
        controller.pause().resume();
        // An expired service replaces the date with the renewal prompt.
        waitFor(() -> text(activity, R.id.th_user_service_date).equals("请续费"));
        assertEquals(View.GONE, activity.findViewById(R.id.th_user_order_dot).getVisibility());

        click(activity, R.id.th_user_price_item);
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadsWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the balance as a string extra: the label's digits without its
        // prefix.
        assertEquals("128.50", withdraw.getStringExtra("price"));
        click(activity, R.id.th_user_order_item);
        // The orders link passes order type 1, whereas the role screen's non-stringer path passes
        // 0.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("orderType", -1));
        click(activity, R.id.th_user_service_item);
        assertEquals(ThreadsPriceRenewalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
