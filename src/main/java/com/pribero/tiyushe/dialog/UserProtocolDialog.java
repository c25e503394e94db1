/*
 * Shows a dialog built from dialog_user_protocol and routes its four buttons to Callback. The
 * accept and decline buttons close the dialog before calling back. The two protocol links leave it
 * open, so the user comes back to the same choice after reading.
 */
package com.pribero.tiyushe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pribero.tiyushe.R;

/**
 * Asks the user to accept the user and privacy protocols before the app goes on.
 */
public class UserProtocolDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onClickedNo();

        void onClickedYes();

        void onClickedPrivacyProtocol();

        void onClickedUserProtocol();
    }

    private final Callback callback;

    public UserProtocolDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_user_protocol);
        // The back key and outside taps cannot dismiss it, so only protocol_no or protocol_yes
        // closes it.
        setCancelable(false);
        findViewById(R.id.protocol_no).setOnClickListener(this);
        findViewById(R.id.protocol_yes).setOnClickListener(this);
        findViewById(R.id.protocol_user).setOnClickListener(this);
        findViewById(R.id.protocol_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.protocol_no) {
            // Dismissing first means a callback that finishes the activity or opens another screen
            // finds the dialog already gone.
            dismiss();
            callback.onClickedNo();
        } else if (id == R.id.protocol_yes) {
            dismiss();
            callback.onClickedYes();
        } else if (id == R.id.protocol_user) {
            callback.onClickedUserProtocol();
        } else if (id == R.id.protocol_privacy) {
            callback.onClickedPrivacyProtocol();
        }
    }
}
