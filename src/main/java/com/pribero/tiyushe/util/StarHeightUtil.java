package com.pribero.tiyushe.util;

import android.content.Context;

import com.pribero.tiyushe.R;

/**
 * Heights of the rating bars, in pixels: the large ones of a rating form, the small ones of a
 * header.
 */
public class StarHeightUtil {

    public static int getStarLargeHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.train_star_large);
    }

    public static int getStarSmallHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.train_star_small);
    }
}
