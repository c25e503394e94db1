package com.bralefen.sdk.liveinteract.gift.listener;

import android.view.View;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * Taps on a gift banner's sender.
 */
public interface GiftActionListener {
    void onAvatarViewClick(View view, AuthorBean authorBean);
}
