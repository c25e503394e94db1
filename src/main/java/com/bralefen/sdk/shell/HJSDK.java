package com.bralefen.sdk.shell;

import android.app.Activity;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.bralefen.sdk.user.login.LoginHelper;

/**
 * The SDK's entry points for its host.
 */
public class HJSDK {

    public static class Login {
        /**
         * Tells the listener the signed-in user, signing in first when nobody is (see
         * LoginHelper); onLogout when that fails.
         */
        public static void checkLogin(Activity activity, final LoginInterface.LoginListener listener) throws HjSdkException {
            if (activity == null) {
                throw new HjSdkException("checkLogin needs an activity");
            }
            LoginHelper.checkLogin(activity, new LoginHelper.LoginCallBack() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        listener.onLogin(new Token(UserUtils.getUserId(), UserUtils.getUserToken()));
                    } else {
                        listener.onLogout();
                    }
                }
            });
        }
    }
}
