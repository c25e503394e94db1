package com.pribero.tiyushe.util.dalog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.model.AppPopVersion;

/**
 * Asks whether to update to the new version found by the version check; updating opens the
 * app's page in the app market. It shows itself when built; the check's answer carries no more
 * than that an update exists.
 */
public class UpdateVersonDialog {
    private BaseActivity activity;

    public UpdateVersonDialog(final BaseActivity activity, AppPopVersion appPopVersion) {
        this.activity = activity;
        BaseDialog.getDialog(activity,
                activity.getString(R.string.view_update_title),
                activity.getString(R.string.view_update_message),
                activity.getString(R.string.view_update_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                activity.getString(R.string.view_update_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openMarket();
                    }
                }).show();
    }

    private void openMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.view_update_fail));
        }
    }
}
