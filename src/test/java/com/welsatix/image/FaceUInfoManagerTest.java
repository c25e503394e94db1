/*
 * Tests MTFaceUInfoManager loading a JSON file named "config" from a folder that lists textures
 * and their frame counts, then answering per-texture and per-frame queries.
 */
package com.welsatix.image;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceUInfoManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void describesEachTextureAndLoopsItsFramesOnItsOwn() throws Exception {
        File dir = folder.newFolder("ears");
        String config = "{\"Type\":1,\"ID\":\"e1\",\"Name\":\"ears\",\"loop\":1,\"music\":\"\",\"texture\":["
                + "{\"imageName\":\"ear\",\"mframeCount\":3,\"anchor_offset_x\":10,\"asize_offset_x\":64,\"scale_ratio\":\"1.5\"},"
                + "{\"imageName\":\"nose\",\"mframeCount\":4,\"mid_x\":0.5}]}";
        Files.write(new File(dir, "config").toPath(), config.getBytes(StandardCharsets.UTF_8));

        MTFaceUInfoManager manager = new MTFaceUInfoManager();
        assertEquals(0, manager.initWithLocalConfig(dir.getPath()));
        assertEquals(2, manager.getTextureNum());
        // With frame counts 3 and 4, the common cycle is 12 frames.
        assertEquals(12, manager.getTextureFrameCntMultiple());
        // 3 + 4 = 7 images in all.
        assertEquals(7, manager.GetImageTotalNum());
        // Frame 5 wraps separately for each texture: 5 mod 3 = 2 gives ear2, and 5 mod 4 = 1 gives
        // nose1, under dir/imageName/.
        assertEquals(Arrays.asList(dir + "/ear/ear2.png", dir + "/nose/nose1.png"), manager.getPropertyImageUrlList(5));
        // indexes wrap onto the texture list
        assertEquals(10, manager.getTextureX(2));
        assertEquals(64, manager.getTextureW(0));
        // scale_ratio is given as the string "1.5" and read back as a float.
        assertEquals(1.5f, manager.getTextureScaleRation(0), 0);
        assertEquals(0.5f, manager.getTextureMidX(1), 0);

        File bad = folder.newFolder("bad");
        Files.write(new File(bad, "config").toPath(), "{\"colour\":1}".getBytes(StandardCharsets.UTF_8));
        // A config without the expected keys fails with -17.
        assertEquals(-17, new MTFaceUInfoManager().initWithLocalConfig(bad.getPath()));
    }
}
