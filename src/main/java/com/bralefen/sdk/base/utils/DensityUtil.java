package com.bralefen.sdk.base.utils;

import android.content.Context;

import com.qihoo.livecloud.plugin.AppConfig;

/**
 * dp and px conversions, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Uses the application's display density.
     */
    public static int px2dip(float px) {
        return (int) (px / AppConfig.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
