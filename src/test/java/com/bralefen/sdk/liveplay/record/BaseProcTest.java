/*
 * Checks that BaseProc.init returns -1 when run under Robolectric, and that a later uninit returns
 * 0 rather than failing.
 */
package com.bralefen.sdk.liveplay.record;

import static org.junit.Assert.assertEquals;

import com.bralefen.sdk.liveplay.record.core.BaseProc;
import com.pribero.tiyushe.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseProcTest extends AppTestBase {

    @Test
    public void withoutItsNativeLibrariesOrAValidPluginTheMediaContextDoesNotStart() {
        assertEquals(-1, BaseProc.init());
        // Nothing was started, so there is nothing to release.
        assertEquals(0, BaseProc.uninit());
    }
}
