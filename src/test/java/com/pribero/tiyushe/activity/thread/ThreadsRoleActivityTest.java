/*
 * Checks the stringing entry screen against the stubbed role reply. With is_join true, both
 * entries appear and the first one opens the stringer's centre. With false, the screen launches
 * the orders list with order type 0 and finishes itself.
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

/**
 * The stringing entry: a stringer gets both entries, anyone else goes straight to their orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsRoleActivityTest extends ThreadsTestBase {

    @Test
    public void stringerSeesBothEntries() throws Exception {
        // The role reply is stubbed before start because the screen asks for it while it is being
        // set up.
        reply("threader_role", "{\"is_join\":true}");
        ThreadsRoleActivity activity = start(ThreadsRoleActivity.class, null);
        // The entries appear only once the reply has been handled, so the test polls instead of
        // asserting straight after start.
        waitFor(() -> activity.findViewById(R.id.threads_role_b).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.threads_role_c).getVisibility());
        // The shared click idles the main looper after the tap, so the launch is already queued
        // when it is read below.
        click(activity, R.id.threads_role_b);
        assertEquals(ThreadsUserCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherUserGoesStraightToTheirOrders() throws Exception {
        reply("threader_role", "{\"is_join\":false}");
        ThreadsRoleActivity activity = start(ThreadsRoleActivity.class, null);
        // The screen closes itself on this path, so finishing is the signal that the orders list
        // has been launched.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadsOrderBActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("orderType", -1));
    }
}
