package com.pribero.tiyushe.util;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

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
        platform.showUser(null);
    }
}
