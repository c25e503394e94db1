package com.bralefen.sdk.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserManager;

/**
 * Runs actions that need a signed-in user. The host signs its user in (UserManager.saveUser);
 * when it has not, the account named by the settings {@code live.uid}, {@code live.token} and
 * {@code live.nickname} is signed in (signInFromSetting), standing in for the host's sign-in
 * screen. Without either the action is refused.
 */
public class LoginHelper {

    public interface LoginCallBack {
        void onResult(boolean success);
    }

    public static void checkLogin(Context context, LoginCallBack callBack) {
        signInFromSetting();
        if (UserUtils.isLogin()) {
            callBack.onResult(true);
        } else {
            ToastUtils.showShort(context, "请先登录");
            callBack.onResult(false);
        }
    }

    public static void runWithLogin(Context context, final Runnable action) {
        checkLogin(context, new LoginCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    action.run();
                }
            }
        });
    }

    /**
     * Signs in the setting's account when nobody is signed in.
     */
    public static void signInFromSetting() {
        String uid = System.getProperty("live.uid");
        if (UserUtils.isLogin() || TextUtils.isEmpty(uid)) {
            return;
        }
        AuthorBean user = new AuthorBean();
        user.uid = uid;
        user.token = System.getProperty("live.token", uid);
        user.nickname = System.getProperty("live.nickname", uid);
        UserManager.saveUser(user);
        UserManager.onLoginSuccess();
    }
}
