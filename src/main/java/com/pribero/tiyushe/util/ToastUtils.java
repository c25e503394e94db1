package com.pribero.tiyushe.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown without a screen at hand. A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static Context appContext;

    /**
     * Called once by the application before any toast.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        ToastUtil.Cancel();
        ToastUtil.toast = Toast.makeText(appContext, text, duration);
        ToastUtil.toast.show();
    }
}
