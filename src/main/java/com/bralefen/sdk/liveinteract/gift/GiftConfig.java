package com.bralefen.sdk.liveinteract.gift;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Sizes of the gift panel in pixels: two rows of items per page, the dots under it, and the
 * send bar.
 */
public class GiftConfig {
    private static int dp(float dp) {
        return DensityUtil.dip2px(AppConfig.getAppContext(), dp);
    }

    public static int getGiftItemHeight() {
        return dp(90);
    }

    public static int getPagerHeight() {
        return getGiftItemHeight() * 2;
    }

    public static int getIndicatorDotSize() {
        return dp(6);
    }

    public static int getGiftViewHeight() {
        return getPagerHeight() + dp(70);
    }
}
