/*
 * Shows toasts only when given a non-null context. Otherwise each method silently does nothing.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            // Resolves the resource id to its text and then takes the same path as the text
            // overload.
            showShort(context, context.getString(resId));
        }
    }

    /**
     * A longer toast when {@code isShort} is false.
     */
    public static void showCustomToast(Context context, String text, boolean isShort) {
        if (context != null) {
            Toast.makeText(context, text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
