/*
 * Starts the SDK's live room for one play code. startAction puts the play code, type and share
 * address into the intent, and initView reads them back. initData sets up AppConfig, copies the
 * app's saved user into the SDK, sets the room's UI flags and share callback, then requests the
 * feed for the play code. It opens LivePlayActivity with the result. The screen finishes itself on
 * success and on failure alike, so it is shown only while the lookup runs.
 */
package com.pribero.tiyushe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.user.UserManager;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.ShareListener;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.qihoo.livecloud.plugin.AppConfig;

import java.util.ArrayList;
import java.util.Collections;

import cn.sharesdk.framework.Platform;

/**
 * Opens a live of the room SDK from the app: sets the SDK up as its host (the app's user, the
 * room's full UI, sharing through the app), looks up the live of the play code and hands it to
 * the SDK's room screen.
 */
public class HJPlayActivity extends BaseActivity {
    private String playCode;
    private int type;
    private String shareUrl;

    public static void startAction(Context context, String playCode, int type, String shareUrl) {
        Intent intent = new Intent(context, HJPlayActivity.class);
        intent.putExtra("playCode", playCode);
        intent.putExtra("type", type);
        intent.putExtra("shareUrl", shareUrl);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("直播");
        playCode = getIntent().getStringExtra("playCode");
        // Defaults to FocusInfo.TYPE_LIVE when the intent carries no "type".
        type = getIntent().getIntExtra("type", FocusInfo.TYPE_LIVE);
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    @Override
    public void initData() {
        // AppConfig is initialised first, because the toasts of the SDK's listeners use
        // AppConfig.getAppContext.
        AppConfig.init(this);
        // The app's user is copied into the SDK before the room opens, so the room finds a
        // signed-in user when the app has one.
        signInAppUser();
        // The flags are combined with bitwise OR into one mask.
        SDKCore.getInstance().setUIFlags(SDKCore.UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY | SDKCore.UI_SHOW_POCKET_VIEW
                | SDKCore.UI_SHOW_AUDIENCE_LIST_VIEW | SDKCore.UI_SHOW_CLOSE_BTN | SDKCore.UI_SHOW_RED_PACK_COMMENT
                | SDKCore.UI_SHOW_GIFT_VIEW | SDKCore.UI_SHOW_DANMU_BTN | SDKCore.UI_SHOW_SHARE_BUTTON);
        // The share callback is set on the shared SDKCore before the play code is checked, so it
        // is set even when the screen closes at once.
        SDKCore.getInstance().mShareActionCallback = new AppShare(shareUrl);
        // A null or empty play code ends the screen without a request.
        if (TextUtils.isEmpty(playCode)) {
            showToast("直播不存在");
            finish();
            return;
        }
        showLoadingDialog();
        // The play code is sent as the "relateid" parameter of the feed request.
        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeed, Collections.singletonMap("relateid", playCode));
        HttpClient.addRequest(new ModelRequest<>(url, new ModelRequestListener<FocusInfo>() {
            @Override
            public void onSuccess(FocusInfo info) {
                dismissLoadingDialog();
                // A reply with no info or no feed goes down the failure path with errno -1, which
                // shows the toast and finishes the screen.
                if (info == null || info.feed == null) {
                    onFailure(null, -1, "直播不存在");
                    return;
                }
                // The type from the intent overrides the one in the reply.
                info.type = type;
                Bundle bundle = info.getContentBundle();
                // The room screen gets the content bundle plus a one-element list under
                // "focusInfoList" that holds this live.
                bundle.putParcelableArrayList("focusInfoList", new ArrayList<>(Collections.singletonList(info)));
                Intent intent = new Intent(HJPlayActivity.this, LivePlayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The screen finishes after starting the room, so going back from the room does
                // not return to it.
                finish();
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                dismissLoadingDialog();
                showToast(msg);
                finish();
            }
        }));
    }

    /**
     * The app's signed-in user is the room's user; with nobody signed in the room asks for
     * sign-in when it needs it.
     */
    private void signInAppUser() {
        User user = SharedPreUtil.getUser(this);
        // A missing user or an empty uid leaves the SDK untouched.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        // The app user's uid, token, name and avatar become the SDK's AuthorBean; saveUser
        // followed by onLoginSuccess signs it in.
        AuthorBean author = new AuthorBean();
        author.uid = user.getUid();
        author.token = user.getSsotoken();
        author.nickname = user.getUsername();
        author.avatar = user.getAvatar();
        UserManager.saveUser(author);
        UserManager.onLoginSuccess();
    }

    /**
     * The room's share: the app's share sheet with the live's title and cover and the line's
     * share address.
     */
    private static class AppShare implements ShareActionCallback {
        private final String shareUrl;

        AppShare(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        @Override
        public void onCustomShare(Activity activity, Bundle data, final PartnerResultCallback<String> callback) {
            ShareData share = new ShareData();
            share.setTitle(data.getString("title"));
            share.setContent(data.getString("authorNick"));
            share.setImage(data.getString("cover"));
            share.setUrl(shareUrl);
            ShareUtil.showShare(activity, "all", share, new ShareListener() {
                @Override
                public void onStartShare(String platform) {
                }

                @Override
                public void onCompleteShare(Platform platform) {
                    // The callback gets the platform's name on success, and errno -1 with "cancel"
                    // or "error" otherwise; it is never called when a share starts.
                    callback.onSuccess(platform.getName());
                }

                @Override
                public void onCancelShare(Platform platform) {
                    callback.onFailure(-1, "cancel");
                }

                @Override
                public void onErrorShare(Platform platform) {
                    callback.onFailure(-1, "error");
                }
            });
        }
    }
}
