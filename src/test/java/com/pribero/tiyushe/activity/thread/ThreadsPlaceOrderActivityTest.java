/*
 * Opens ThreadsPlaceOrderActivity with the order data passed under datas: two lines and a total of
 * 90. It types a note and submits. The generate request must carry the lines, reduced to commodity
 * id and number, plus the note. Then the screen finishes and the started intent carries the url
 * from the reply.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Placing a stringing order: the lines and the note go to the server, its payment page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsPlaceOrderActivityTest extends ThreadsTestBase {

    @Test
    public void submitsLinesAndNoteThenOpensPayment() throws Exception {
        reply("order_generate", "{\"url\":\"http://pay.example/A300\"}");
        String datas = "{\"name\":\"王师傅\",\"tel\":\"138\",\"price\":\"90\",\"orders\":[{\"commodity_id\":\"c1\","
                + "\"name\":\"羽毛球穿线\",\"price\":\"25\",\"number\":2},{\"commodity_id\":\"c2\",\"price\":\"40\",\"number\":1}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsPlaceOrderActivity.class).putExtra("datas", datas);
        ThreadsPlaceOrderActivity activity = start(ThreadsPlaceOrderActivity.class, intent);
        // The total shown is the price field from datas, 90, not a sum of the lines.
        assertEquals("￥90", text(activity, R.id.th_place_order_price));
        assertEquals(2, activity.mListView.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.th_place_order_note)).setText("磅数24");
        click(activity, R.id.th_place_order_submit);
        // Waiting for the screen to finish lets the reply arrive before the request and the
        // started intent are read.
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("order_generate").params();
        // Names and prices are dropped from each line. The second line, which has no name, is
        // still sent with its id and number.
        assertEquals("[{\"commodity_id\":\"c1\",\"number\":2},{\"commodity_id\":\"c2\",\"number\":1}]", sent.get("commoditys"));
        assertEquals("磅数24", sent.get("note"));
        assertEquals("http://pay.example/A300", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
