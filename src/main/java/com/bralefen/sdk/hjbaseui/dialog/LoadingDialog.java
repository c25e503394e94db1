/*
 * A non-cancelable dialog with one optional text line. showLoading hides the text and showMessage
 * sets and shows it, each before display, so one dialog can switch between the two forms;
 * hideLoading closes it.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * A waiting dialog, bare or with a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.hj_ui_live_interact_progress_view);
        textView = (TextView) findViewById(R.id.dlg_text_info);
        // Back presses do not close it; only hideLoading or dismiss does.
        setCancelable(false);
    }

    public void showLoading() {
        textView.setVisibility(View.GONE);
        show();
    }

    public void showMessage(String msg) {
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        show();
    }

    public void hideLoading() {
        // Guarded by isShowing, so calling it twice or before any show does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
