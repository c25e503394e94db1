package com.pribero.tiyushe.adapter.video;

import android.content.Context;

import com.pribero.tiyushe.model.video.detail.VideoAboutEntity;

import java.util.List;

/**
 * The episodes of a series in a row, shown like related videos.
 */
public class VideoSpecialAdapter extends VideoCorrelationVideoAdapter {

    public VideoSpecialAdapter(Context context) {
        super(context);
    }

    public void setData(List<VideoAboutEntity> episodes) {
        setDatta(episodes);
    }

    public void setListener(VideoChangeListener listener) {
        setVideoChange(listener);
    }
}
