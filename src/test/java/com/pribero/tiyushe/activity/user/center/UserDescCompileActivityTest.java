/*
 * Edits the personal bio. A counter under the box tracks the text length against a limit of 30
 * characters, and an empty bio is refused with a toast. Saving sends the text, posts an
 * NdefineEntity on the default EventBus and closes the screen; the test subscribes to the bus
 * itself to catch that event.
 */
package com.pribero.tiyushe.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.web.NdefineEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDescCompileActivityTest extends AppTestBase {
    /**
     * Holds the last event received while registered, and stays null until the save posts one.
     */
    private NdefineEntity event;

    @Subscribe
    public void receiveEvent(NdefineEntity entity) {
        event = entity;
    }

    @Test
    public void countsAndSavesTheBio() throws Exception {
        reply("v1.1_members_set-profile", "\"保存成功\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDescCompileActivity.class).putExtra("content", "hello");
        UserDescCompileActivity activity = Robolectric.buildActivity(UserDescCompileActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        // The "hello" from the extra has 5 characters, so the counter reads 5/30 as soon as the
        // screen opens.
        assertEquals("5/30个字", count.getText().toString());
        EditText content = activity.findViewById(R.id.et_content);
        content.setText("");
        activity.findViewById(R.id.topbar_right).performClick();
        assertEquals("请输入个人简介内容", ShadowToast.getTextOfLatestToast());
        // The empty save must not reach the server.
        assertNull(server.last("v1.1_members_set-profile"));

        content.setText("喜欢打羽毛球");
        // The counter follows each text change: "喜欢打羽毛球" has 6 characters.
        assertEquals("6/30个字", count.getText().toString());
        // Registering only around the save keeps earlier actions from filling event. The finally
        // block unregisters even if the wait fails, so this instance is never left on the shared
        // default bus.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.topbar_right).performClick();
            waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("喜欢打羽毛球", server.last("v1.1_members_set-profile").params().get("desc"));
        // The event carries a fixed code and uses the saved text as its params.
        assertEquals(2167076, event.getCode());
        assertEquals("喜欢打羽毛球", event.getParams());
    }
}
