package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.widget.ImageView;

import com.bralefen.sdk.imageloader.ImageHelper;

/**
 * A page of the room pager: the live's cover, seen while swiping to it.
 */
public class LiveLoadingView extends ImageView {

    public LiveLoadingView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setCover(String url) {
        ImageHelper.displayImage(url, this);
    }
}
