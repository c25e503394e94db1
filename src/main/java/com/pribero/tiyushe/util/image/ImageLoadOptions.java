/*
 * Builds Universal Image Loader display options, one set for pictures and one for avatars, which
 * differ only in the placeholder drawable. Each call builds a new options object.
 */
package com.pribero.tiyushe.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribero.tiyushe.R;

/**
 * Universal Image Loader display options: pictures and avatars, cached in memory and on disk,
 * with a placeholder while loading and on failure.
 */
public class ImageLoadOptions {

    /**
     * The same placeholder covers loading, an empty address and a failed load; RGB_565 stores a
     * pixel in 2 bytes instead of ARGB_8888's 4, with no transparency.
     */
    public static DisplayImageOptions getImgOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.view_img_default)
                .showImageForEmptyUri(R.drawable.view_img_default)
                .showImageOnFail(R.drawable.view_img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * The same settings as getImgOptions, with the avatar placeholder.
     */
    public static DisplayImageOptions getAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.view_avatar_default)
                .showImageForEmptyUri(R.drawable.view_avatar_default)
                .showImageOnFail(R.drawable.view_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
