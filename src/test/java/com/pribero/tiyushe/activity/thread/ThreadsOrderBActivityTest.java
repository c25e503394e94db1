package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * The stringer's orders by status: each tab lists its status, an order change reloads them, a
 * tap opens the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsOrderBActivityTest extends ThreadsTestBase {

    /** The statuses of the order lists asked for, in order (screens of earlier tests still hear events). */
    private String statuses() {
        String statuses = "";
        for (ApiServer.Request r : server.requests()) {
            if (r.params().get("api").equals("threader-manage/order-list")) {
                statuses += r.params().get("status");
            }
        }
        return statuses;
    }

    @Test
    public void listsOrdersOfEachStatusAndReloadsOnChange() throws Exception {
        reply("threader-manage_order-list", "{\"data\":[{\"order_id\":\"A100\",\"status\":1,\"price\":\"25\","
                + "\"user_info\":{\"name\":\"李先生\"}}],\"page\":{\"curpage\":1,\"pagetotal\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsOrderBActivity.class).putExtra("orderType", 1);
        ThreadsOrderBActivity activity = start(ThreadsOrderBActivity.class, intent);
        ListView list = activity.findViewById(R.id.th_order_b_list);
        // one order and the list's footer
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the first two tabs (unpaid, paid) are made at once
        waitFor(() -> statuses().length() == 2);
        assertTrue(statuses().matches("12|21"));

        EventBusUtil.sendEvent(new NdefineEntity(2167074, "", "4", ""));
        waitFor(() -> statuses().length() == 4);

        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.th_order_item);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadsOrderBDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("orderType", 0));
        assertTrue(detail.getStringExtra("data").contains("\"order_id\":\"A100\""));
    }
}
