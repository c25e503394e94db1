/*
 * Thin wrappers over the Universal Image Loader singleton; the shorter overloads fill in the
 * avatar options and a null listener.
 */
package com.bralefen.sdk.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures into views with the app's image loader.
 */
public class ImageHelper {

    /**
     * With no options given, every picture gets the avatar placeholder, including pictures that
     * are not avatars.
     */
    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, HJImageDownloader.OPTIONS_DEFAULT_HEADER, null);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        displayImage(url, view, options, null);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }
}
