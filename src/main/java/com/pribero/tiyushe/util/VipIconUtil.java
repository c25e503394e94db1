package com.pribero.tiyushe.util;

import com.pribero.tiyushe.R;

public class VipIconUtil {

    /**
     * The large badge of a verified creator (zmtType other than 0), or 0 for none.
     */
    public static int zmtIconBig(int zmtType) {
        return zmtType == 0 ? 0 : R.drawable.zmt_icon_big;
    }
}
