/*
 * Shows one picture full-screen on black from its address, loaded by Universal Image Loader with
 * the shared picture placeholder while loading or on failure. The dialog is built but not shown,
 * so the caller calls show().
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.util.image.ImageLoadOptions;

/**
 * A picture shown over the whole screen on black; a tap closes it.
 */
public class LargePicDailog extends Dialog {

    public LargePicDailog(Context context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit the screen and keeps its proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image view fills the dialog, so a tap anywhere closes it.
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoadOptions.getImgOptions());
    }
}
