/*
 * Shows the more-menu layout with its delete row hidden, so only report is offered, and reports
 * the relateId set beforehand. The static report method is also used by MoreMenuPopup; it asks
 * UserManager to report the feed with an empty second argument and shows the result as a toast.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.user.UserManager;

/**
 * Report a feed.
 */
public class ReportPopup {
    /**
     * Must be set before report is tapped; a null id is passed on to reportFeed as it is.
     */
    private String relateId;

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void show(final Context context, View anchor) {
        View content = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_more_menu, null);
        content.findViewById(R.id.menu_delete).setVisibility(View.GONE);
        // The popup is created before the click listener, so the listener can dismiss this exact
        // popup.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.menu_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                report(context, relateId);
            }
        });
        popup.showAsDropDown(anchor);
    }

    static void report(final Context context, String relateId) {
        UserManager.getInstance().reportFeed(relateId, "", new ModelRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showShort(context, R.string.hj_ui_liveplay_detail_reported);
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                // The server message is shown as it is, with no fallback text when it is empty.
                ToastUtils.showShort(context, msg);
            }
        });
    }
}
