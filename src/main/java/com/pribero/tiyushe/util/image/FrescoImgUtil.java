package com.pribero.tiyushe.util.image;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads pictures into Fresco views (http, file:// and res:// addresses).
 */
public class FrescoImgUtil {

    public static void loadImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    public static void loadImageUri(Uri uri, SimpleDraweeView view) {
        view.setImageURI(uri);
    }
}
