/*
 * Shows a dialog where the user types an amount and sends it as a red packet to a receiver in the
 * feed's room. show builds the dialog and its title from the watcher count set beforehand, and the
 * send button passes the trimmed amount to send. send posts the amount with the sender, receiver
 * and feed id. On success the registered callback gets the amount, the server's id and the
 * receiver's uid, and the dialog closes; on error a toast shows and the dialog stays open.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.JsonRequestCallback;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Sends a red packet of the amount typed to the room's host; the room's watchers can grab it.
 */
public class RedPacketDialog {

    public interface RedPacketCallBack {
        /**
         * Called after the server accepted the packet; id is the response's "id" field, or 0 when
         * the response is null.
         */
        void OnRedPacketSent(long amount, long id, String uid);
    }

    private final FragmentActivity activity;
    private final String feedId;
    /**
     * A new Dialog replaces this on each show, and dismiss acts on the latest one.
     */
    private Dialog dialog;
    /**
     * Read only when show formats the title, so it must be set before show to appear there.
     */
    private int watcherCount;
    private RedPacketCallBack callBack;

    public RedPacketDialog(FragmentActivity activity, String feedId) {
        this.activity = activity;
        this.feedId = feedId;
    }

    public void setWatcherCount(int watcherCount) {
        this.watcherCount = watcherCount;
    }

    public void setRedPacketCallBack(RedPacketCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(final AuthorBean receiver, int type) {
        dialog = new Dialog(activity, R.style.hj_ui_dialog_common_style);
        dialog.setContentView(R.layout.hj_ui_live_interact_red_packet_dialog);
        ((TextView) dialog.findViewById(R.id.red_packet_title)).setText(
                activity.getString(R.string.hj_ui_red_packet_title, receiver.getVerifiedName(), watcherCount));
        // The field is captured by the click listener below, so the amount is read at tap time,
        // not when the dialog opens.
        final EditText amountEdit = (EditText) dialog.findViewById(R.id.red_packet_amount);
        dialog.findViewById(R.id.red_packet_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = amountEdit.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                send(receiver.uid, Long.parseLong(text));
            }
        });
        dialog.show();
    }

    private void send(final String receiverUid, final long amount) {
        // The URL carries the "f" query parameter, while sender, receiver, feed id and amount go
        // in the secure post body added below before the request is queued.
        SecurityPostRequest request = new SecurityPostRequest(HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendRedPacket,
                Collections.singletonMap("f", AppConstants.ES_FROM)), new JsonRequestCallback<JSONObject>() {
            @Override
            protected void onJsonSuccess(JSONObject response) {
                if (callBack != null) {
                    // amount and receiverUid are the values captured when send was called, so the
                    // callback reports what was actually requested.
                    callBack.OnRedPacketSent(amount, response == null ? 0 : response.optLong("id"), receiverUid);
                }
                // Within this class, only a successful send closes the dialog.
                dismiss();
            }

            @Override
            protected void onJsonError(Request request, ExceptionBean error) {
                // On failure the dialog is left open and the error's text is toasted.
                ToastUtils.showShort(activity, error.toString());
            }
        });
        request.addSecurityPostParameter("sender", UserUtils.getUserId());
        request.addSecurityPostParameter("receiver", receiverUid);
        request.addSecurityPostParameter("feedid", feedId);
        request.addSecurityPostParameter("amount", String.valueOf(amount));
        HttpClient.addRequest(request);
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
