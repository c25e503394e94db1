/*
 * Login callback for the top bar's more button. After a successful sign-in it opens the more menu
 * at the tapped view with the bar's current feed info; a failed sign-in does nothing.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.view.View;

import com.bralefen.sdk.user.login.LoginHelper;

/**
 * The more menu opens once the viewer is signed in.
 */
class MoreMenuCallback implements LoginHelper.LoginCallBack {
    private final DetailTopBar bar;
    private final View view;

    MoreMenuCallback(DetailTopBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            bar.showMoreMenu(view, bar.focusInfo);
        }
    }
}
