/*
 * Tests GiftDescription and MTGiftInfoManager reading a config.ini in which one gift lists its
 * frames, and mapping an elapsed time to that frame's image path. Both read the same file, but
 * past the end or with no frames, GiftDescription answers "" while the manager answers null.
 */
package com.welsatix.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renroza.GiftDescription;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GiftTimelineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A gift "rose" whose frames 1 to 4 play in 0.4 s, 100 ms each. */
    private String gift(String animation) throws Exception {
        File dir = folder.newFolder();
        // The animation text is spliced into the array, so an empty string leaves the gift with no
        // frames.
        String config = "{\"imageList\":[{\"giftId\":\"rose\",\"giftStartY\":0.25,\"inverse\":1,"
                + "\"imageWidth\":200,\"imageHeight\":100,\"giftImageIdentity\":\"rose\",\"giftDescInverse\":0,"
                + "\"giftDescDirection\":0,\"giftDescSpace\":0,\"animationDuration\":0.4,\n\"animation\":["
                + animation + "]}]}";
        Files.write(new File(dir, "config.ini").toPath(), config.getBytes(StandardCharsets.UTF_8));
        return dir.getPath();
    }

    @Test
    public void givesTheFrameShownAtAnElapsedTime() throws Exception {
        String dir = gift("{\"startTime\":0,\"duration\":0.4,\"from\":1,\"end\":4,\"repeatNum\":1}");

        GiftDescription description = new GiftDescription();
        assertEquals(0, description.parseLocalConfig(dir));
        description.setStartTime(1000);
        // 1250 - 1000 = 250 ms elapsed; at 100 ms a frame that is the third frame, rose_3, under
        // the folder named by giftImageIdentity.
        assertEquals(dir + "/rose/rose_3.png", description.getPropertyImageUrl(1250));
        // 500 ms is past the 0.4 s duration, so there is no frame to show.
        assertEquals("", description.getPropertyImageUrl(1500));
        assertEquals(200, description.getGiftImageWidth());
        assertEquals(1, description.getGiftInverse());

        MTGiftInfoManager manager = new MTGiftInfoManager();
        assertEquals(0, manager.initWithLocalConfig(dir));
        // the first lookup is time zero
        assertEquals(dir + "/rose/rose_1.png", manager.getPropertyImageUrl(5000));
        // 5250 - 5000 = 250 ms elapsed, so again rose_3.
        assertEquals(dir + "/rose/rose_3.png", manager.getPropertyImageUrl(5250));
        // Past the end, the manager gives null where GiftDescription gives "".
        assertNull(manager.getPropertyImageUrl(5500));
        // One path for each of the frames 1 to 4.
        assertEquals(4, manager.getImageUrlList().size());
    }

    @Test
    public void aConfigWithNoFramesGivesNoImage() throws Exception {
        String dir = gift("");
        GiftDescription description = new GiftDescription();
        // A gift with an empty animation list still parses successfully.
        assertEquals(0, description.parseLocalConfig(dir));
        assertEquals("", description.getPropertyImageUrl(100));
        MTGiftInfoManager manager = new MTGiftInfoManager();
        assertEquals(0, manager.initWithLocalConfig(dir));
        assertNull(manager.getPropertyImageUrl(100));
        assertTrue(manager.getImageUrlList().isEmpty());

        File empty = folder.newFolder();
        Files.write(new File(empty, "config.ini").toPath(), "{\"imageList\":[]}".getBytes(StandardCharsets.UTF_8));
        // An empty imageList is rejected, with different codes from the two readers.
        assertEquals(-1, new GiftDescription().parseLocalConfig(empty.getPath()));
        assertEquals(-21, new MTGiftInfoManager().initWithLocalConfig(empty.getPath()));
        // A folder that does not exist gives -1.
        assertEquals(-1, new MTGiftInfoManager().initWithLocalConfig(folder.getRoot() + "/none"));
    }
}
