package com.bralefen.sdk.liveinteract.gift.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The big gift flies once its picture is there, or without it when it can't be loaded.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    private final BigGiftAnimView view;

    ImageLoadListener(BigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        view.startFlight();
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
        view.startFlight();
    }
}
