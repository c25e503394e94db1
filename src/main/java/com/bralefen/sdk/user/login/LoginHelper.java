package com.bralefen.sdk.user.login;

import android.content.Context;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserManager;

/**
 * Runs actions that need a signed-in user. The host signs its user in (UserManager.saveUser);
 * when it has not, the account of the sign-in service (SignInService) is signed in
 * (signInFromSetting). Without either the action is refused.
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
     * Signs in the sign-in service's account when nobody is signed in.
     */
    public static void signInFromSetting() {
        if (UserUtils.isLogin()) {
            return;
        }
        AuthorBean user = SignInService.account();
        if (user == null) {
            return;
        }
        UserManager.saveUser(user);
        UserManager.onLoginSuccess();
    }
}
