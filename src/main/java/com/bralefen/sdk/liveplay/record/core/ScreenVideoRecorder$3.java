/*
 * Loads the live watermark image in the background and keeps its size and raw pixels on the
 * recorder; nothing is changed when the image can't be loaded.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;

import com.bralefen.sdk.hjbase.utils.JobWorker;

import java.nio.ByteBuffer;

class ScreenVideoRecorder$3 extends JobWorker.Task<Void> {
    final RecordManager recorder;

    ScreenVideoRecorder$3(RecordManager recorder) {
        this.recorder = recorder;
    }

    @Override
    public Void doInBackground() {
        Bitmap watermarkBmp = RecordManager.access$7100(recorder, "live_watermark.png");
        if (watermarkBmp != null) {
            recorder.watermarkWidth = watermarkBmp.getWidth();
            recorder.watermarkHeight = watermarkBmp.getHeight();
            // Four bytes per pixel, e.g. 100×40 gives 16000 bytes; after the recycle below this
            // buffer holds the only pixel copy.
            recorder.watermarkBuffer = ByteBuffer.allocateDirect((recorder.watermarkWidth * recorder.watermarkHeight) * 4);
            watermarkBmp.copyPixelsToBuffer(recorder.watermarkBuffer);
            watermarkBmp.recycle();
        }
        return null;
    }
}
