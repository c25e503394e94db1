package com.pribero.tiyushe.util;

import android.widget.Toast;

public class ToastUtil {
    /**
     * The app-wide toast last shown by ToastUtils.
     */
    static Toast toast;

    /**
     * Takes the toast still on screen away, e.g. when its screen closes.
     */
    public static void Cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
