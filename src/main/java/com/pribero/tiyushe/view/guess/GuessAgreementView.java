package com.pribero.tiyushe.view.guess;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * The prediction game's agreement: its page and an agree button that stores the agreement. Closing
 * it otherwise leaves the agreement to be asked again next time.
 */
public class GuessAgreementView {
    private Dialog dialog;

    /**
     * Shows the agreement page url over the screen of parent.
     */
    public void showDialog(final Activity activity, String url, View parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_guess_agreement, null);
        ((WebView) view.findViewById(R.id.guess_agreement_web)).loadUrl(url);
        view.findViewById(R.id.guess_agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreUtil.setGuessAgreement(activity, true);
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity, R.style.Theme_Light_FullScreenDialogAct);
        dialog.setContentView(view);
        dialog.show();
    }
}
