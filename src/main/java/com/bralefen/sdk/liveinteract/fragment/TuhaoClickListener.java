/*
 * Opens the profile card of the big spender whose entry banner was tapped, by passing that user
 * straight to the fragment.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;

class TuhaoClickListener implements TuhaoEnterView.OnTuhaoClickListener {
    private final BaseInteractFragment fragment;

    TuhaoClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTuhaoClick(AuthorBean user) {
        fragment.openUserProfile(user);
    }
}
