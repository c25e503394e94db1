/*
 * Reuses the common two-button layout, hiding the cancel button and its separator so only OK
 * remains. A click on OK goes to the listener if one is set, and the listener then owns
 * dismissing; without a listener the dialog closes itself.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * A result: title, text and one confirm button.
 */
public class ResultDialog extends Dialog {

    public interface DialogListener {
        void onConfirm(ResultDialog dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    /**
     * Null until setDialogListener; the click reads it at click time, so it may be set or replaced
     * after the dialog is shown.
     */
    private DialogListener listener;

    public ResultDialog(Context context) {
        super(context);
        setContentView(R.layout.hj_ui_dialog_common);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_separate).setVisibility(View.GONE);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog is not dismissed here; the listener must call dismiss
                // itself, as FailureDialogListener does.
                if (listener != null) {
                    listener.onConfirm(ResultDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
