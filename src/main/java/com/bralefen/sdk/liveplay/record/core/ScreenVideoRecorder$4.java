/*
 * Renders, in the background, the end card for a recorded video: a translucent black frame the
 * size of the video carrying author and producer credits, two centred marks and the current date.
 * The card replaces any earlier file at RecordManager.getEndImagePath(). recorder.endImageReady is
 * raised only after the write, so a reader checking the flag finds the finished file.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.JobWorker;
import com.bralefen.sdk.liveplay.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class ScreenVideoRecorder$4 extends JobWorker.Task<Void> {
    final RecordManager recorder;

    ScreenVideoRecorder$4(RecordManager recorder) {
        this.recorder = recorder;
    }

    @Override
    public Void doInBackground() {
        String outFile = RecordManager.getEndImagePath();
        File file = new File(outFile);
        if (file.exists()) {
            file.delete();
        }
        Bitmap endBitmap = Bitmap.createBitmap(recorder.videoWidth, recorder.videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(endBitmap);
        // Alpha 178 of 255 gives roughly 70% opaque black.
        canvas.drawARGB(178, 0, 0, 0);
        Paint paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        paint.setColor(-1);
        if (GlobalFunctions.getLightTypeface() != null) {
            paint.setTypeface(GlobalFunctions.getLightTypeface());
        }
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(22.0f);
        // Text is centred on x = videoWidth / 2 at fixed baselines from 100 to 590 that do not
        // scale with videoHeight; an empty name or id skips only its own line and leaves the
        // others where they are.
        canvas.drawText(RecordManager.getContext().getString(R.string.hj_ui_liveplay_record_end_author), recorder.videoWidth / 2, 100, paint);
        paint.setTextSize(32.0f);
        if (!TextUtils.isEmpty(recorder.authorName)) {
            canvas.drawText(recorder.authorName, recorder.videoWidth / 2, 140, paint);
        }
        paint.setTextSize(20.0f);
        if (!TextUtils.isEmpty(recorder.authorId)) {
            canvas.drawText(RecordManager.getContext().getString(R.string.hj_ui_liveplay_record_end_author_id) + recorder.authorId, recorder.videoWidth / 2, 180, paint);
        }
        paint.setTextSize(22.0f);
        canvas.drawText(RecordManager.getContext().getString(R.string.hj_ui_liveplay_record_end_producer), recorder.videoWidth / 2, 260, paint);
        paint.setTextSize(32.0f);
        if (!TextUtils.isEmpty(recorder.producerName)) {
            canvas.drawText(recorder.producerName, recorder.videoWidth / 2, 300, paint);
        }
        paint.setTextSize(20.0f);
        if (!TextUtils.isEmpty(recorder.producerId)) {
            canvas.drawText(RecordManager.getContext().getString(R.string.hj_ui_liveplay_record_end_producer_id) + recorder.producerId, recorder.videoWidth / 2, 340, paint);
        }
        // Each mark is drawn 212 px wide and centred, with its height scaled to keep the aspect
        // ratio, e.g. videoWidth 720 gives w = 254, and a 100×50 mark fills x 254..466 and y
        // 460..566.
        int w = (recorder.videoWidth - 212) / 2;
        Bitmap markBitmap = RecordManager.access$7100(recorder, "localvideo_endthinks_in_video.png");
        if (markBitmap != null) {
            // The mark is recycled right after drawing because the canvas has already copied its
            // pixels into endBitmap.
            canvas.drawBitmap(markBitmap, new Rect(0, 0, markBitmap.getWidth(), markBitmap.getHeight()), new Rect(w, 460, recorder.videoWidth - w, ((markBitmap.getHeight() * 212) / markBitmap.getWidth()) + 460), paint);
            markBitmap.recycle();
        }
        w = (recorder.videoWidth - 212) / 2;
        markBitmap = RecordManager.access$7100(recorder, "localvideo_endlogo_in_video.png");
        if (markBitmap != null) {
            canvas.drawBitmap(markBitmap, new Rect(0, 0, markBitmap.getWidth(), markBitmap.getHeight()), new Rect(w, 490, recorder.videoWidth - w, ((markBitmap.getHeight() * 212) / markBitmap.getWidth()) + 490), paint);
            markBitmap.recycle();
        }
        // The date pattern comes from a string resource and is formatted with Locale.CHINA.
        String time = new SimpleDateFormat(RecordManager.getContext().getString(R.string.hj_ui_liveplay_record_end_date), Locale.CHINA).format(Calendar.getInstance().getTime());
        paint.setTextSize(18.0f);
        canvas.drawText(time, recorder.videoWidth / 2, 590, paint);
        BitmapUtils.saveBitmapToDisk(outFile, endBitmap);
        endBitmap.recycle();
        // Set last, so the flag means the file is fully written.
        recorder.endImageReady.set(true);
        return null;
    }
}
