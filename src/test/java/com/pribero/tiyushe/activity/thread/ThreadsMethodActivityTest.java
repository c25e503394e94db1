/*
 * Starts ThreadsMethodActivity with a selects extra naming one method, waits for both methods of
 * the canned list, and checks that the named one comes up selected. Tapping that row unselects it,
 * which leaves nothing selected. Submitting must then show the prompt toast and keep the screen
 * open.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.threads.ThreadsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking stringing methods: the earlier choice comes preselected; none chosen keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsMethodActivityTest extends ThreadsTestBase {

    @Test
    public void unselectingTheLastMethodCannotBeSubmitted() throws Exception {
        reply("threader_doway", "[{\"value\":\"two\",\"text\":\"两结\"},{\"value\":\"four\",\"text\":\"四结\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsMethodActivity.class)
                .putExtra("selects", "[\"four\"]");
        ThreadsMethodActivity activity = start(ThreadsMethodActivity.class, intent);
        waitFor(() -> activity.mListView.getAdapter().getCount() == 2);
        // Preselection matches the extra's value four against the list, so the second item is the
        // checked one, not the first.
        assertTrue(((ThreadsMethod) activity.mListView.getItemAtPosition(1)).isSelect());
        shadowOf(activity.mListView).performItemClick(1);
        click(activity, R.id.th_method_submit);
        assertEquals("请选择穿线法", ShadowToast.getTextOfLatestToast());
        // The empty selection stops the submit before the screen finishes, so only the toast is
        // seen.
        assertFalse(activity.isFinishing());
    }
}
