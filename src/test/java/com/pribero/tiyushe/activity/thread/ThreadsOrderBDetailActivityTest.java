/*
 * Each test opens ThreadsOrderBDetailActivity through detail. The intent carries an order copy
 * with status 0 and price 0, while the canned order_info reply carries the real status and a price
 * of 25. Waiting for the price to read 25 shows that the reply has replaced the copy, so the
 * labels and buttons checked afterwards reflect the reply's status. Tests then tap a button,
 * confirm where a dialog asks, and check the toast, the request sent or the screen that was
 * started.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pribero.tiyushe.R;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An order's detail and what each side may do with it in each status.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsOrderBDetailActivityTest extends ThreadsTestBase {

    /**
     * Builds the order JSON used for both the intent extra and the reply. Only status and price
     * vary, so the two can be told apart on screen.
     */
    private static String order(int status, String price) {
        return "{\"order_id\":\"A100\",\"status\":" + status + ",\"price\":\"" + price + "\",\"update_time\":\"05-01\","
                + "\"is_comment\":false,\"pay_url\":\"http://pay.example/A100\",\"commoditys\":[],"
                + "\"user_info\":{\"name\":\"王师傅\",\"avatar\":\"http://img.example/a.png\",\"address\":\"杭州\"}}";
    }

    /** The detail screen of side orderType, opened from a list's copy of the order, once the order's reply has filled it. */
    private ThreadsOrderBDetailActivity detail(int orderType, int status) throws Exception {
        reply("order_info", order(status, "25"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsOrderBDetailActivity.class)
                .putExtra("orderType", orderType).putExtra("data", order(0, "0"));
        ThreadsOrderBDetailActivity activity = start(ThreadsOrderBDetailActivity.class, intent);
        // The intent's copy would show a price of 0, so reading 25 here proves the reply has been
        // applied.
        waitFor(() -> text(activity, R.id.th_order_price).equals("￥25"));
        return activity;
    }

    private String started(ThreadsOrderBDetailActivity activity) {
        // Takes the next recorded start off the queue and returns its class name, so each call
        // sees a later start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void stringerAgreesToARefund() throws Exception {
        reply("threader-manage_agree-refund", "{\"status\":4,\"msg\":\"已同意退款\"}");
        ThreadsOrderBDetailActivity activity = detail(1, 3);
        assertEquals("退款中", text(activity, R.id.th_order_type));
        assertEquals("拒绝退款", text(activity, R.id.th_order_btn1));
        click(activity, R.id.th_order_btn2);
        // The second button on a status 3 order asks for confirmation first, and confirm() accepts
        // it before the request goes out.
        confirm();
        waitFor(() -> "已同意退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A100", server.last("threader-manage_agree-refund").params().get("order_id"));
        // After the agree reply, the address row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.th_order_address_item).getVisibility());
    }

    @Test
    public void userCompletesAPaidOrder() throws Exception {
        reply("order_complete", "{\"status\":5,\"msg\":\"订单已完成\"}");
        ThreadsOrderBDetailActivity activity = detail(0, 2);
        assertEquals("申请退款", text(activity, R.id.th_order_btn1));
        click(activity, R.id.th_order_btn2);
        confirm();
        waitFor(() -> "订单已完成".equals(ShadowToast.getTextOfLatestToast()));
        // The refund-labelled first button still starts ThreadsRefundActivity after the completion
        // toast.
        click(activity, R.id.th_order_btn1);
        assertEquals(ThreadsRefundActivity.class.getName(), started(activity));
    }

    @Test
    public void userPaysThroughTheOrdersPageAndRatesWhenDone() throws Exception {
        ThreadsOrderBDetailActivity unpaid = detail(0, 1);
        assertEquals("立即支付", text(unpaid, R.id.th_order_btn2));
        click(unpaid, R.id.th_order_btn2);
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button hands the order's pay_url to WebViewActivity under the url extra.
        assertEquals("http://pay.example/A100", pay.getStringExtra("url"));

        // A second screen in the same test, opened on a status 5 reply, offers rating on its
        // second button.
        ThreadsOrderBDetailActivity done = detail(0, 5);
        assertEquals("评 价", text(done, R.id.th_order_btn2));
        click(done, R.id.th_order_btn2);
        assertEquals(ThreadsCommentPublishActivity.class.getName(), started(done));
    }

    @Test
    public void unknownStatusOffersNoAction() throws Exception {
        // Status 9 matches none of the cases the other tests use. The type label stays empty and
        // both buttons are hidden, while the order number still shows.
        ThreadsOrderBDetailActivity activity = detail(0, 9);
        assertEquals("订单号：A100", text(activity, R.id.th_order_coder));
        assertEquals("", text(activity, R.id.th_order_type));
        assertEquals(View.GONE, activity.findViewById(R.id.th_order_btn1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.th_order_btn2).getVisibility());
    }
}
