/*
 * Exposes the image loader's default gift options under one name for loading gift pictures.
 */
package com.bralefen.sdk.liveinteract.gift;

import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GiftImageOptions {
    public static final DisplayImageOptions displayOptions = HJImageDownloader.OPTIONS_DEFAULT_GIFT;
}
