/*
 * Hands callers HJImageDownloader's shared display options: one set for header images and one for
 * gift images.
 */
package com.bralefen.base;

import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapUtils {

    public static DisplayImageOptions getHeaderImageOptions() {
        return HJImageDownloader.OPTIONS_DEFAULT_HEADER;
    }

    public static DisplayImageOptions getGifImageOptions() {
        return HJImageDownloader.OPTIONS_DEFAULT_GIFT;
    }
}
