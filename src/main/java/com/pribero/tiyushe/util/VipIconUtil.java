package com.pribero.tiyushe.util;

import android.text.TextUtils;

import com.pribero.tiyushe.R;

/**
 * Badges shown beside a user's name.
 */
public class VipIconUtil {

    /**
     * The large badge of a verified creator (zmtType other than 0), or 0 for none.
     */
    public static int zmtIconBig(int zmtType) {
        return zmtType == 0 ? 0 : R.drawable.zmt_icon_big;
    }

    /**
     * The small self-media badge; 0 (no image) when the user is no self-media author (zmtType
     * empty or "0").
     */
    public static int zmtIconSmall(String zmtType) {
        return TextUtils.isEmpty(zmtType) || "0".equals(zmtType) ? 0 : R.drawable.zmt_icon_small;
    }
}
