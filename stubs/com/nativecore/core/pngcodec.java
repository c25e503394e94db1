// Stand-in for the native media core's PNG decoder (com.nativecore, a JNI library): decodes a file that starts as a PNG (signature, IHDR) with the host's BitmapFactory.
package com.nativecore.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class pngcodec {
    private static final AtomicLong s_next = new AtomicLong(1);
    private static final Map<Long, Bitmap> s_images = new HashMap<>();

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    /** Opens the image file; the handle is 0 when it can't be decoded (no PNG signature and header, or broken data). */
    public long init(String path) {
        byte[] head = new byte[SIGNATURE.length];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(head);
        } catch (IOException e) {
            return 0;
        }
        if (!Arrays.equals(head, SIGNATURE)) {
            return 0;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (RuntimeException e) {
            // a PNG broken after its header (cut short, bad image data): the host's decoder throws
            bitmap = null;
        }
        if (bitmap == null) {
            return 0;
        }
        long handle = s_next.getAndIncrement();
        synchronized (s_images) {
            s_images.put(handle, bitmap);
        }
        return handle;
    }

    public int width(long handle) {
        Bitmap bitmap = get(handle);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int height(long handle) {
        Bitmap bitmap = get(handle);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Writes the pixels as RGBA, 4 bytes each; 0 when done, -1 for an unknown handle or a short buffer. */
    public int decode(long handle, ByteBuffer buffer, int size, int flags) {
        Bitmap bitmap = get(handle);
        if (bitmap == null || size < bitmap.getWidth() * bitmap.getHeight() * 4 || buffer.capacity() < bitmap.getWidth() * bitmap.getHeight() * 4) {
            return -1;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteBuffer out = buffer.duplicate();
        out.clear();
        for (int argb : pixels) {
            out.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
        }
        return 0;
    }

    public void release(long handle) {
        Bitmap bitmap;
        synchronized (s_images) {
            bitmap = s_images.remove(handle);
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private static Bitmap get(long handle) {
        synchronized (s_images) {
            return s_images.get(handle);
        }
    }
}
