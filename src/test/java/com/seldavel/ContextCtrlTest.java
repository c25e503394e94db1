/*
 * Shows that several ContextCtrl objects share one core. The first init opens it from the config
 * path, later inits reuse it without reading the path, and it closes only after every holder has
 * called uninit.
 */
package com.seldavel;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ContextCtrlTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFirstInitOpensTheSharedCoreAndTheLastUninitEndsIt() throws Exception {
        String config = folder.newFolder("lib").getPath();
        String missing = new File(folder.getRoot(), "none").getPath();
        ContextCtrl player = new ContextCtrl();
        ContextCtrl recorder = new ContextCtrl();

        // Nothing is open yet and the folder does not exist, so init fails with -1.
        assertEquals(-1, player.init(missing, 1, "", 0));
        assertEquals(0, player.init(config, 1, "", 0));
        // the core is open already, so the path is not read again
        assertEquals(0, recorder.init(missing, 1, "", 0));
        recorder.uninit();
        // The player still holds the core after the recorder's uninit, so init succeeds again
        // without the path.
        assertEquals(0, recorder.init(missing, 1, "", 0));
        recorder.uninit();
        player.uninit();
        // With both holders released, the missing path fails once more.
        assertEquals(-1, recorder.init(missing, 1, "", 0));
    }
}
