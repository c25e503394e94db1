/*
 * Tap handler for the error page: it asks the detail activity to reload the screen's data.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
    private final DetailBaseActivity activity;

    ErrorRetryListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadFromError();
    }
}
