/*
 * Saves a cover image in the background by cropping the given bitmap to the recorder's video area
 * at cropOrigin and writing it as a PNG to coverPath.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;

import com.bralefen.sdk.hjbase.utils.JobWorker;

import java.io.FileOutputStream;

class ScreenVideoRecorder$11 extends JobWorker.Task<Void> {
    final RecordManager recorder;
    final Bitmap sourceBitmap;

    ScreenVideoRecorder$11(RecordManager recorder, boolean isWorkInBackgroud, Bitmap bitmap) {
        super(isWorkInBackgroud);
        this.recorder = recorder;
        this.sourceBitmap = bitmap;
    }

    @Override
    public Void doInBackground() {
        // Runs outside the try, so a crop region beyond the source bounds throws instead of being
        // printed.
        Bitmap coverBitmap = Bitmap.createBitmap(sourceBitmap, recorder.cropOrigin.x, recorder.cropOrigin.y, recorder.videoWidth, recorder.videoHeight, null, false);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(recorder.coverPath);
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos is still null here if opening coverPath failed.
            RecordManager.access$7600(recorder, fos);
        }
        return null;
    }
}
