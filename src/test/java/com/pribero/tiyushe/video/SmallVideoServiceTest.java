/*
 * Starts the floating mini player as a Robolectric service from a bundle and then works only
 * through the window it adds to the window manager. The test checks four things against that
 * window: the first child of the video area shows the action id, a drag on the button moves the
 * window, lifting the finger opens the live page with the expected extras, and the close button
 * makes the service stop itself. The static MainTabActivity.mainContext is set before the service
 * starts and cleared at the end.
 */
package com.pribero.tiyushe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.MainTabActivity;
import com.pribero.tiyushe.activity.SmallVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating mini player: its window plays the line, moves with a drag, a tap goes back to the
 * live match, the close button ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoServiceTest {

    /**
     * Builds one event whose down time and event time are the same instant, with meta state 0. It
     * dispatches the event to the view directly, so the view's touch listener sees it as one step
     * of a real gesture.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void windowPlaysDragsAndTapsBack() {
        Context app = RuntimeEnvironment.getApplication();
        // the player is built on the main screen
        MainTabActivity.mainContext = app;
        Bundle data = new Bundle();
        data.putString("actionId", "A100");
        data.putString("LstvZId", "77");
        data.putInt("selectId", 1);
        data.putInt("ayk_liveType", 100);
        Intent intent = new Intent(app, SmallVideoService.class).putExtra("data", data);
        ServiceController<SmallVideoService> controller = Robolectric.buildService(SmallVideoService.class, intent)
                .create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The service's window is expected to be the first view the shadow window manager
        // recorded, so get(0) depends on the service adding it before anything else.
        ViewGroup window = (ViewGroup) ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0);
        ViewGroup video = window.findViewById(R.id.float_video);
        assertEquals("A100", ((TextView) video.getChildAt(0)).getText().toString());

        View button = window.findViewById(R.id.float_id);
        // The window's x is read before the drag so the move can be shown to change it.
        int x = ((WindowManager.LayoutParams) window.getLayoutParams()).x;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10, 10) to (200, 300) is far enough that the window's x has to change.
        touch(button, MotionEvent.ACTION_MOVE, 200, 300);
        assertNotEquals(x, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        // The test expects the release to start the live page even though a move came before it.
        touch(button, MotionEvent.ACTION_UP, 200, 300);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LsTvLiveActivity.class.getName(), back.getComponent().getClassName());
        // The live type 100 comes through unchanged from ayk_liveType, and the test expects
        // LstvActId to be "1".
        assertEquals("1", back.getStringExtra("LstvActId"));
        assertEquals(100, back.getIntExtra("ayk_liveType", 0));

        window.findViewById(R.id.float_delete).performClick();
        // isStoppedBySelf is true only if the service called stopSelf after the close button was
        // clicked.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        MainTabActivity.mainContext = null;
    }
}
