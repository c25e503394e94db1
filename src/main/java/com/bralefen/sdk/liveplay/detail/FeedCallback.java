/*
 * Completes the feed request for the detail screen. On success the info is stored on the activity
 * and bound to the header and the top bar. On failure the error page shows the server message, or
 * a default text when the message is empty. Both paths return early once the activity is
 * finishing.
 */
package com.bralefen.sdk.liveplay.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;

/**
 * The feed shown by the detail screen: the header and the top bar show it; a failure shows the
 * error page (a tap reloads).
 */
class FeedCallback implements ModelRequestListener<FocusInfo> {
    private final DetailBaseActivity activity;

    FeedCallback(DetailBaseActivity activity, boolean canChangeMessage) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FocusInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        // Hides an error page that may still be showing, since a retry can succeed after a
        // failure.
        activity.errorLayout.setVisibility(View.GONE);
        activity.focusInfo = info;
        activity.bindFocusInfo(info);
        // The top bar gets the same feed plus the scene and source names from the concrete
        // activity.
        activity.topBar.bindData(info, activity.getSceneName(), activity.getFromName());
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        // The loading spinner is hidden so that only the error page shows.
        activity.loadingView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        TextView text = (TextView) activity.findViewById(R.id.home_empty_error_tv);
        text.setText(TextUtils.isEmpty(msg) ? activity.getString(R.string.hj_ui_liveplay_detail_error) : msg);
    }
}
