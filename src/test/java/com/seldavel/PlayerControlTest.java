/*
 * Robolectric tests of UIControl and TransFormCtrl, which play media through MediaPlayer instances
 * that the tests reach via ShadowMediaPlayer. Before each test, one clip is registered so the
 * shadow players can open it, and every MediaPlayer the controls create is collected in creation
 * order. The listeners write each callback they hear into events as a short string, and the tests
 * compare that list whole. After each asynchronous call, the main looper is idled so that queued
 * player callbacks reach the listeners before anything is asserted.
 */
package com.seldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.interf.ControlInterf;
import com.interf.TransFormInterf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlTest {
    /**
     * Only this path gets media info, so any other path, such as missing.mp4, has nothing
     * registered for it.
     */
    private static final String URL = "http://media.example/clip.mp4";
    private final List<String> events = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // Registers a duration of 60000 ms and a preparation delay of 0, which is why getDuration
        // later reads 60000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Collects players in creation order, so players.get(0) is the first player a control
        // builds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void playsAUrlAndSeeksToTheRecordTimeOnFirstStart() {
        UIControl ui = new UIControl();
        ui.set_listen(listener());
        // Codec style 2 builds the MediaPlayer core and returns 0.
        assertEquals(0, ui.create(null, 2));
        // The third argument, 1500, is the record time that the first start seeks to.
        ui.setDataSource(URL, "", 1500);
        ui.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        // The registered media has no video size, so the size callback reports 0x0.
        assertEquals("[prepared, size 0x0]", events.toString());
        assertEquals(4, ui.get_ctrl_state());
        assertEquals(60000, ui.getDuration());

        ui.start();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertEquals(1500, player.getCurrentPosition());
        assertEquals(3, ui.get_ctrl_state());
        // the device reports the first frame shown
        shadowOf(player).invokeInfoListener(3, 0);
        assertEquals(4, ui.get_ctrl_state());
    }

    @Test
    public void refusesCallsMadeInTheWrongState() {
        UIControl ui = new UIControl();
        ui.set_listen(listener());
        ui.create(null, 2);
        // Start is called before any source is set.
        ui.start();
        ui.setDataSource(URL, "", 0);
        ui.setDataSource("http://media.example/other.mp4", "", 0);
        // No looper idle follows, so the start and seek below run before any prepared callback
        // could be delivered, and events stays empty.
        ui.prepareAsync();
        ui.start();
        ui.seekTo(1000);
        assertEquals(-1, ui.getDuration());
        assertEquals(1, ui.get_ctrl_state());
        assertFalse(players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(URL), shadowOf(players.get(0)).getDataSource());
        assertTrue(events.isEmpty());
        // a core other than the MediaPlayer one (codec style 2) is not built here
        assertEquals(-1, new UIControl().create(null, 0));
    }

    @Test
    public void aSourceThatCannotOpenIsReportedAsAnError() {
        UIControl ui = new UIControl();
        ui.set_listen(listener());
        ui.create(null, 2);
        // No media info is registered for this path, so the player cannot open it.
        ui.setDataSource("http://media.example/missing.mp4", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the listener hears error -1 and the state reads 5.
        assertEquals("[error -1]", events.toString());
        assertEquals(5, ui.get_ctrl_state());
    }

    @Test
    public void reportsPreparedOnceBothControlsAreReadyAndSwitchesTheSurface() {
        TransFormCtrl ctrl = new TransFormCtrl();
        ctrl.init(1);
        ctrl.set_listen(transformListener());
        ctrl.prepare(param());
        shadowOf(Looper.getMainLooper()).idle();
        // The listener hears prepared only once, between the first control's layout and size pair
        // and the second control's pair.
        assertEquals("[surface 2, layout 2, size 2, prepared 2, layout 2, size 2]", events.toString());
        assertEquals(2, ctrl.get_state());

        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        // Once the display is set, the first player created (play) runs and the second (edit)
        // stays stopped.
        ctrl.setDisplay(2, holder, 0, 640, 360);
        MediaPlayer play = players.get(0);
        MediaPlayer edit = players.get(1);
        assertTrue(play.isPlaying());
        assertFalse(edit.isPlaying());

        // An editor seek swaps the two players: play pauses and edit runs.
        ctrl.editor_seek(500, 0);
        assertFalse(play.isPlaying());
        assertTrue(edit.isPlaying());
    }

    /**
     * Records prepared, completion, errors and sizes, and answers true to every boolean query.
     */
    private ControlInterf listener() {
        return new ControlInterf() {
            public void onCtrlPrepared() { events.add("prepared"); }
            public void onCtrlCompletion() { events.add("completion"); }
            public void onCtrlBufferingUpdate(int percent) { }
            public boolean onCtrlInfo(int what, int extra) { return true; }
            public boolean onCtrlError(int what, int extra) { events.add("error " + what); return true; }
            public void onCtrlSeekComplete() { }
            public void onCtrlVideoSizeChanged(int width, int height) { events.add("size " + width + "x" + height); }
            public boolean onCtrlIsCanStart() { return true; }
            public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) { }
            public void onCtrlSubtileInfo(int layerId, int srcWidth, int srcHeight, int surplus) { }
            public void onCtrlMp4EditInfo(int type, int stage, long tick, long rate) { }
        };
    }

    /**
     * Records each callback together with the codec style that raised it.
     */
    private TransFormInterf transformListener() {
        return new TransFormInterf() {
            public void onCtrlError(int what, int extra) { events.add("error " + what); }
            public void onCtrlMp4EditInfo(int renderType, int state, long time, long paramData) { }
            public boolean onCtrlIsCanStart(int codecStyle) { return true; }
            public void onCtrlPrepared(int codecStyle) { events.add("prepared " + codecStyle); }
            public void onCtrlProcSurface(int codecStyle) { events.add("surface " + codecStyle); }
            public void onCtrlLayOut(int codecStyle, int width, int height) { events.add("layout " + codecStyle); }
            public void onCtrlVideoSizeChanged(int codecStyle, int width, int height) { events.add("size " + codecStyle); }
        };
    }

    /** Play and edit both on the MediaPlayer core (codec style 2), play shown first. */
    private static TransFormParam param() {
        // The end time 60000 matches the registered clip's duration.
        return new TransFormParam() {
            public String get_url() { return URL; }
            public String get_trs_url() { return ""; }
            public String get_picpath() { return ""; }
            public int get_start_time() { return 0; }
            public int get_end_time() { return 60000; }
            public int get_thumb_gap() { return 0; }
            public int get_cache_level() { return 0; }
            public int get_trs_width() { return 0; }
            public int get_trs_height() { return 0; }
            public int get_prefer() { return 0; }
            public int get_play_codec() { return 2; }
            public int get_edit_codec() { return 2; }
            public int get_edit_mediatype() { return 0; }
        };
    }
}
