/*
 * Checks PlayerSurCtrl on a ViewFlipper whose first child is a plain view and whose next three are
 * the high, low and tenvs surfaces. setDisplayedChild(n) shows child n + 1 and returns true only
 * when the shown child changes. set_surfaceinfo stores a holder and a size per index for the
 * getters.
 */
package com.ixnovia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerSurCtrlTest {
    @Test
    public void showsTheChildAfterTheChosenSurfaceOnlyWhenItChanges() {
        Context context = RuntimeEnvironment.getApplication();
        ViewFlipper flipper = new ViewFlipper(context);
        // Child 0 is a filler, so surface index n maps to child n + 1: index 1 is low.
        flipper.addView(new View(context));
        SurfaceView high = new SurfaceView(context);
        SurfaceView low = new SurfaceView(context);
        SurfaceView tenvs = new SurfaceView(context);
        flipper.addView(high);
        flipper.addView(low);
        flipper.addView(tenvs);
        PlayerSurCtrl ctrl = new PlayerSurCtrl();
        ctrl.init(flipper, high, low, tenvs);

        assertTrue(ctrl.setDisplayedChild(1));
        assertSame(low, flipper.getCurrentView());
        // Asking for index 1 again changes nothing and returns false.
        assertFalse(ctrl.setDisplayedChild(1));
        assertTrue(ctrl.setDisplayedChild(0));
        assertSame(high, flipper.getCurrentView());

        // Index 2 is the tenvs surface; its holder and the width 640 are read back by index.
        ctrl.set_surfaceinfo(2, tenvs.getHolder(), 640, 360);
        assertSame(tenvs.getHolder(), ctrl.get_surfaceHolder(2));
        assertEquals(640, ctrl.get_surface_width(2));
    }
}
