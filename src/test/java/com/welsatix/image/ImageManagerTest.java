package com.welsatix.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Six 2x1 frames; frame i has red i*10 on the left pixel and blue 200 on the right. */
    private List<String> frames() throws Exception {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, 0xFF000000 | (i * 10) << 16);
            image.setRGB(1, 0, 0xFF0000C8);
            File file = new File(folder.getRoot(), "gift_" + i + ".png");
            ImageIO.write(image, "png", file);
            urls.add(file.getPath());
        }
        return urls;
    }

    @Test
    public void decodesQueuedAndLaterFramesByUrl() throws Exception {
        List<String> urls = frames();
        MTImageManager manager = new MTImageManager();
        assertEquals(0, manager.initWithUrlList(urls));

        // frame 5 was not queued, so it is decoded on the caller's thread
        MTImageManager.MTImageInfo last = manager.getImageFromLocal(urls.get(5));
        assertEquals(2, last.mWidth);
        assertEquals(1, last.mHeight);
        assertArrayEquals(new byte[]{50, 0, 0, -1, 0, 0, -56, -1}, bytes(last));
        assertArrayEquals(new byte[]{0, 0, 0, -1, 0, 0, -56, -1}, bytes(manager.getImageFromLocal(urls.get(0))));
        assertNull(manager.getImageFromLocal(folder.getRoot() + "/other.png"));
        manager.release();
    }

    @Test
    public void aFileThatIsNoPngGivesNoImage() throws Exception {
        File broken = folder.newFile("broken.png");
        Files.write(broken.toPath(), "not a png".getBytes("UTF-8"));
        // a PNG cut short after its header
        String good = frames().get(0);
        byte[] png = Files.readAllBytes(new File(good).toPath());
        File cut = folder.newFile("cut.png");
        Files.write(cut.toPath(), Arrays.copyOf(png, 40));
        MTImageManager manager = new MTImageManager();
        manager.initWithUrlList(Arrays.asList(broken.getPath(), folder.getRoot() + "/absent.png", cut.getPath(), good));
        assertNull(manager.getImageFromLocal(broken.getPath()));
        assertNull(manager.getImageFromLocal(folder.getRoot() + "/absent.png"));
        assertNull(manager.getImageFromLocal(cut.getPath()));
        // the preload thread goes on after it
        assertEquals(2, manager.getImageFromLocal(good).mWidth);
        manager.release();
    }

    private static byte[] bytes(MTImageManager.MTImageInfo image) {
        byte[] data = new byte[image.mBufferSize];
        image.mByteBuffer.duplicate().get(data);
        return data;
    }
}
