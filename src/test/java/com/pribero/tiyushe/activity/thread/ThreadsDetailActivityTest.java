/*
 * Opens ThreadsDetailActivity with an id extra after setting canned replies for the profile info
 * and the commodity list, then waits for the header to fill. It checks that the info request
 * carried the id as business_id. Next it adds two units of the first commodity on the services
 * tab, submits, and reads the order data handed to the next screen. Last it checks the call intent
 * and the share dialog.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.threads.ThreadsOrderPlcedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A stringer's profile: the header and the profile tab from the info reply, ordering from the
 * services tab, call and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsDetailActivityTest extends ThreadsTestBase {

    @Test
    public void profileFromInfoAndOrderFromServices() throws Exception {
        reply("threader_info", "{\"name\":\"王师傅\",\"phone\":\"13800000000\",\"avatar\":\"http://img.example/a.png\","
                + "\"count\":5,\"new_level\":4,\"address\":\"杭州\",\"mechine\":\"电子机\",\"doway\":\"两结\","
                + "\"share\":{\"title\":\"王师傅\",\"url\":\"http://share.example/b7\"}}");
        reply("commodity_list", "[{\"commodity_id\":\"c1\",\"name\":\"羽毛球穿线\",\"price\":\"25\"},"
                + "{\"commodity_id\":\"c2\",\"name\":\"网球穿线\",\"price\":\"40.5\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsDetailActivity.class).putExtra("id", "b7");
        ThreadsDetailActivity activity = start(ThreadsDetailActivity.class, intent);
        // Waiting on the title lets the asynchronous info reply reach the screen before the checks
        // that follow.
        waitFor(() -> text(activity, R.id.proj_detail_title).equals("王师傅"));
        assertEquals("b7", server.last("threader_info").params().get("business_id"));
        assertEquals("电子机", text(activity, R.id.th_info_tx_machine));

        // The services tab's plus button is waited for on its own, since the commodity reply may
        // arrive after the info reply.
        waitFor(() -> activity.findViewById(R.id.th_service_plus) != null);
        click(activity, R.id.th_service_plus);
        click(activity, R.id.th_service_plus);
        // Two taps on the first row's plus at 25 each give a total of 50. The second commodity
        // stays at zero, so the order holds one line with number 2.
        assertEquals("￥50", text(activity, R.id.th_service_total));
        click(activity, R.id.th_service_submit);
        Intent order = shadowOf(activity).getNextStartedActivity();
        ThreadsOrderPlcedData data = JSONObject.parseObject(order.getStringExtra("datas"), ThreadsOrderPlcedData.class);
        assertEquals("13800000000", data.getTel());
        assertEquals(1, data.getOrders().size());
        assertEquals(2, data.getOrders().get(0).getNumber());

        click(activity, R.id.proj_detail_call);
        // The call button starts an intent whose data is a tel: URI built from the phone in the
        // info reply.
        assertEquals("tel:13800000000", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.proj_detail_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
