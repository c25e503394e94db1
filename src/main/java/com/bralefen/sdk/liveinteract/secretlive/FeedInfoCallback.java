package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * The live's feed decides the gate: a private one needs the viewer's access.
 */
class FeedInfoCallback implements ModelRequestListener<FocusInfo> {
    private final SecretLiveFragment fragment;

    /**
     * relateId is the live asked for.
     */
    FeedInfoCallback(SecretLiveFragment fragment, String relateId) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FocusInfo info) {
        if (info == null || info.feed == null) {
            onFailure(null, -1, "直播信息获取失败");
            return;
        }
        fragment.handleFeedInfo(info, info.feed.isPrivacy());
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (fragment.callback != null) {
            fragment.callback.onGetInfoFailure(error, errno, msg);
        }
    }
}
