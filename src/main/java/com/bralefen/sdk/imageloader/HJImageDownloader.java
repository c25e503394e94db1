/*
 * Two shared image display option sets, one for avatars and one for gifts. Each shows its own
 * placeholder while loading, for an empty URI and on failure, and caches loaded images in memory
 * and on disk.
 */
package com.bralefen.sdk.imageloader;

import com.bralefen.sdk.base.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the room's pictures: avatars show a placeholder head, gifts a gift box.
 */
public class HJImageDownloader {
    public static final DisplayImageOptions OPTIONS_DEFAULT_HEADER = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.hj_ui_default_head).showImageForEmptyUri(R.drawable.hj_ui_default_head)
            .showImageOnFail(R.drawable.hj_ui_default_head).cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions OPTIONS_DEFAULT_GIFT = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.hj_ui_default_gift).showImageForEmptyUri(R.drawable.hj_ui_default_gift)
            .showImageOnFail(R.drawable.hj_ui_default_gift).cacheInMemory(true).cacheOnDisk(true).build();
}
