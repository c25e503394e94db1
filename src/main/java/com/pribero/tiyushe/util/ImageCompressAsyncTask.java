package com.pribero.tiyushe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pribero.tiyushe.myinterface.OnCompressListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture for upload: scaled down to at most 1280 pixels a side and saved as a JPEG in
 * the cache folder. The listener hears the start, then gets the new file, or null when the picture
 * can't be read.
 */
public class ImageCompressAsyncTask extends AsyncTask<Void, Void, File> {
    private static final int MAX_SIDE = 1280;
    private Context context;
    private String pathStr;
    private OnCompressListener onCompressListener;

    private ImageCompressAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressAsyncTask initImageCompressAsyncTask(Context context) {
        return new ImageCompressAsyncTask(context);
    }

    public ImageCompressAsyncTask setPathStr(String pathStr) {
        this.pathStr = pathStr;
        return this;
    }

    public ImageCompressAsyncTask setOnCompressListener(OnCompressListener onCompressListener) {
        this.onCompressListener = onCompressListener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (onCompressListener != null) {
            onCompressListener.onStart();
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathStr, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pathStr, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (onCompressListener != null) {
            onCompressListener.onSuccess(file);
        }
    }
}
