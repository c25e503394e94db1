/*
 * Bottom chat-input dialog of the live match. Each edit of the field is passed to messageOnchange
 * unless it comes from setContent, which sets quiet around its own setText. The send button takes
 * the trimmed text, closes the dialog, empties the field quietly and then passes the text to send.
 * A close also reaches the listener's dismiss through the dismiss listener set in the constructor.
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * The chat input of the live match: a field with a send button at the bottom. What the user types
 * is told to the listener as it changes; send hands the text on and closes the dialog, leaving the
 * field empty.
 */
public class LsTvDialog extends Dialog {
    private EditText mEtContent;
    private SendMessgListener listener;
    /**
     * True only inside setContent, so text set by code is not reported to the listener as typing.
     */
    private boolean quiet;

    public LsTvDialog(Activity activity) {
        super(activity, R.style.ViewBottomDialog);
        setContentView(R.layout.dialog_lstv_send);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to be shown when the dialog's window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mEtContent = (EditText) findViewById(R.id.lstv_send_content);
        TextView send = (TextView) findViewById(R.id.lstv_send);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "go" reports "g" and then "go"; a setContent call reports
                // nothing.
                if (!quiet && listener != null) {
                    listener.messageOnchange(s.toString());
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read and trimmed before the field is emptied, so "  hi " is sent as
                // "hi"; blank input is passed on as "".
                String text = mEtContent.getText().toString().trim();
                dismiss();
                // Emptying the field through setContent keeps messageOnchange from receiving the
                // "" of the clear.
                setContent("");
                if (listener != null) {
                    listener.send(text);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on each dismissal, both after send and when the dialog is closed in another
                // way.
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setListener(SendMessgListener listener) {
        this.listener = listener;
    }

    /**
     * Puts text in the field without telling the listener.
     */
    public void setContent(String text) {
        quiet = true;
        mEtContent.setText(text);
        // Puts the cursor after the new text.
        mEtContent.setSelection(mEtContent.getText().length());
        quiet = false;
    }

    public interface SendMessgListener {
        void send(String text);

        void dismiss();

        void messageOnchange(String text);
    }
}
