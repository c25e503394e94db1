/*
 * Shows a card with the signed-in user's nickname and id, worded for the host or a viewer. The
 * dialog is built on the first show and reused after that, and its texts are refreshed on every
 * show.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;

/**
 * The card of the signed-in user: name and id, and whether they are the host.
 */
public class SelfCardHelper {
    private final Activity activity;
    private final boolean isHost;
    private Dialog dialog;

    public SelfCardHelper(Activity activity, boolean isHost) {
        this.activity = activity;
        this.isHost = isHost;
    }

    public void show() {
        // The dialog is built once; later calls only update its text.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.hj_ui_dialog_popup_style);
            dialog.setContentView(R.layout.hj_ui_live_interact_self_card);
            dialog.setCanceledOnTouchOutside(true);
        }
        ((TextView) dialog.findViewById(R.id.self_card_name)).setText(UserUtils.getUserNickname());
        ((TextView) dialog.findViewById(R.id.self_card_id)).setText(
                activity.getString(isHost ? R.string.hj_ui_self_card_host : R.string.hj_ui_self_card_id, UserUtils.getUserId()));
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the card was never shown or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
