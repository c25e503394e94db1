/*
 * Wraps ShareSDK for sign-in with a third-party account and for sharing. login and share each look
 * up a Platform by name and attach a PlatformActionListener, and each callback is moved to the
 * main thread before the app's listener runs. login does this with runOnUiThread and share with a
 * main-looper Handler. showShare either shares directly or first shows a chooser whose labels
 * match the platform names by index.
 */
package com.pribero.tiyushe.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.pribero.tiyushe.model.ShareData;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtil {

    /**
     * Result of a sign-in with a QQ or WeChat account, told on the main thread.
     */
    public interface LoginOthreListener {
        /**
         * @param openid    the account's id on that platform
         * @param nickname  the account's name there
         * @param oauthType the login type given to {@link #login}, e.g. "qq" or "weixin"
         * @param icon      the account's avatar URL
         */
        void success(String openid, String nickname, String oauthType, String icon);

        void loginOtherError();

        void loginOtherCancel();
    }

    /**
     * Signs in with the platform named platName (QQ.NAME, Wechat.NAME) and reads its user.
     */
    public static void login(final Activity activity, String platName, final String type, final LoginOthreListener listener) {
        Platform platform = ShareSDK.getPlatform(platName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // The account data is read in the callback and captured as final, so the posted
                // Runnable can use it on the main thread.
                final PlatformDb db = p.getDb();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.success(db.getUserId(), db.getUserName(), type, db.getUserIcon());
                    }
                });
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.loginOtherError();
                    }
                });
            }

            @Override
            public void onCancel(Platform p, int action) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.loginOtherCancel();
                    }
                });
            }
        });
        // Requests the current account's user info, and the result comes back only through the
        // listener attached above. That listener therefore has to be set before this call.
        platform.showUser(null);
    }

    /**
     * Shares to the platform named platName (QQ.NAME, Wechat.NAME, WechatMoments.NAME,
     * SinaWeibo.NAME); "all" first lets the user choose one. Nothing happens without data.
     */
    public static void showShare(final Context context, String platName, final ShareData data, final ShareListener listener) {
        if (data == null) {
            return;
        }
        // Any name other than "all", including an unknown one, goes straight to share with no
        // chooser.
        if (!"all".equals(platName)) {
            share(platName, data, listener);
            return;
        }
        // The order here must match the labels below, because the tapped index selects the name.
        // Tapping item 0 shares to Wechat.NAME and item 3 to SinaWeibo.NAME.
        final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "朋友圈", "QQ", "新浪微博"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(names[which], data, listener);
                    }
                })
                .show();
    }

    /**
     * Builds a ShareData from separate strings and delegates to the main overload with no
     * listener, so no share result is reported to the caller.
     */
    public static void showShare(Context context, String platName, String content, String image, String title,
                                 String url, String description) {
        ShareData data = new ShareData();
        data.setContent(content);
        data.setImage(image);
        data.setTitle(title);
        data.setUrl(url);
        data.setDescription(description);
        showShare(context, platName, data, null);
    }

    private static void share(String platName, ShareData data, final ShareListener listener) {
        Platform platform = ShareSDK.getPlatform(platName);
        // With a null listener no PlatformActionListener is attached and the platform shares
        // without reporting a result. With a listener, onStartShare runs on the caller's thread
        // before sharing starts.
        if (listener != null) {
            listener.onStartShare(platName);
            // The Handler is bound to the main looper, so posted callbacks run on the main thread
            // whichever thread ShareSDK uses.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform p, int action, HashMap<String, Object> res) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleteShare(p);
                        }
                    });
                }

                @Override
                public void onError(final Platform p, int action, Throwable throwable) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorShare(p);
                        }
                    });
                }

                @Override
                public void onCancel(final Platform p, int action) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelShare(p);
                        }
                    });
                }
            });
        }
        // Only the title, the content (as text), the image URL and the link are copied into the
        // share parameters.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(data.getTitle());
        params.setText(data.getContent());
        params.setImageUrl(data.getImage());
        params.setUrl(data.getUrl());
        platform.share(params);
    }
}
