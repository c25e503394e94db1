/*
 * Callers set it up as a chain (initImageCompressAsyncTask, then setPathStr and
 * setOnCompressListener) and then call execute. The listener hears onStart on the main thread
 * before decoding begins. After that, doInBackground decodes a scaled-down bitmap and writes it,
 * and onSuccess receives the file, or null for any failure.
 */
package com.pribero.tiyushe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pribero.tiyushe.myinterface.OnCompressListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picked image off the main thread to a JPEG in the cache folder (longest side at most
 * MAX_SIDE) and reports the file, or null when the image can't be read.
 */
public class ImageCompressAsyncTask extends AsyncTask<Void, Void, File> {
    private static final int MAX_SIDE = 1280;

    private Context context;
    private String pathStr;
    private OnCompressListener listener;

    private ImageCompressAsyncTask(Context context) {
        // The application context is kept instead of the caller's, so a running task does not hold
        // on to the screen that started it.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressAsyncTask initImageCompressAsyncTask(Context context) {
        return new ImageCompressAsyncTask(context);
    }

    public ImageCompressAsyncTask setPathStr(String pathStr) {
        this.pathStr = pathStr;
        return this;
    }

    public ImageCompressAsyncTask setOnCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size into outWidth and outHeight; no pixels are
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathStr, options);
            int sample = 1;
            // The sample size doubles until the longest side fits, using integer division. For a
            // 4000x3000 image, 4000 > 1280 gives 2, 2000 > 1280 gives 4, and 1000 stops the loop,
            // so the decode is about 1000x750. An unreadable file leaves no usable size, keeps
            // sample 1, and the null check below catches it.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(pathStr, options);
            if (bitmap == null) {
                return null;
            }
            // The nanoTime suffix gives each run its own file name, so earlier results are not
            // overwritten.
            File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // The bitmap is recycled in finally, so its pixel memory is released even when
                // writing the file throws.
                bitmap.recycle();
            }
            return file;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
    }
}
