package com.pribero.tiyushe.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's plain question dialogs (title, message, buttons). The caller shows the dialog.
 */
public class BaseDialog {

    /**
     * One button.
     */
    public static Dialog getDialog(Context context, String title, String message,
                                   String buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }

    /**
     * Two buttons: the first (e.g. "取消") on the left, the second (e.g. "确定") on the right.
     */
    public static Dialog getDialog(Context context, String title, String message,
                                   String negativeText, DialogInterface.OnClickListener negativeListener,
                                   String positiveText, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }
}
