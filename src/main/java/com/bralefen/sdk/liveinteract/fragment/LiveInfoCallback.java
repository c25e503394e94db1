package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * The room's feed: the fragment keeps it and its host, shows them and loads the host's wallet.
 * A reply for a room the fragment has since left is dropped.
 */
class LiveInfoCallback implements ModelRequestListener<FocusInfo> {
    private final BaseInteractFragment fragment;
    private final String relateId;

    LiveInfoCallback(BaseInteractFragment fragment, String relateId) {
        this.fragment = fragment;
        this.relateId = relateId;
    }

    @Override
    public void onSuccess(FocusInfo info) {
        if (!fragment.isAdded() || !TextUtils.equals(relateId, fragment.mRelateId) || info == null || info.feed == null) {
            return;
        }
        fragment.feedInfo = info.feed;
        if (info.author != null) {
            fragment.mAuthorBean = info.author;
        }
        if (fragment.watches < info.feed.watches) {
            fragment.watches = info.feed.watches;
        }
        fragment.initOtherViews(relateId, fragment.mAuthorBean.uid);
        fragment.loadWallet(fragment.mAuthorBean.uid);
        fragment.onGetLiveInfo(info);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (fragment.isAdded()) {
            fragment.onGetLiveInfoFailure(error, errno, msg);
        }
    }
}
