/*
 * Opens ThreadsRefundActivity on an order passed as data and checks that its price is shown.
 * Submitting with no reason must only show a toast and open no dialog. With a reason typed, submit
 * asks for confirmation. Once that is confirmed, the request carries the order id and the reason,
 * the reply's msg is shown as a toast and the screen finishes.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking for a refund: a reason is needed, then a confirmation, then the request.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsRefundActivityTest extends ThreadsTestBase {

    @Test
    public void asksForRefundWithAReason() throws Exception {
        reply("order_apply-refund", "{\"status\":3,\"msg\":\"已提交退款申请\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsRefundActivity.class)
                .putExtra("data", "{\"order_id\":\"A200\",\"price\":\"25\",\"commoditys\":[],\"user_info\":{\"name\":\"王师傅\"}}");
        ThreadsRefundActivity activity = start(ThreadsRefundActivity.class, intent);
        assertEquals("￥25", text(activity, R.id.th_order_price));
        click(activity, R.id.th_order_btn2);
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown yet, so the empty reason stops the submit before the
        // confirmation step.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.th_order_way)).setText("线断了");
        click(activity, R.id.th_order_btn2);
        confirm();
        // Waiting for the screen to finish lets the reply arrive before its toast and the sent
        // parameters are read.
        waitFor(activity::isFinishing);
        assertEquals("已提交退款申请", ShadowToast.getTextOfLatestToast());
        assertEquals("A200", server.last("order_apply-refund").params().get("order_id"));
        assertEquals("线断了", server.last("order_apply-refund").params().get("reason"));
    }
}
