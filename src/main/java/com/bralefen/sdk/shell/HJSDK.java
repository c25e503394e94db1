package com.bralefen.sdk.shell;

import android.app.Activity;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.UserManager;
import com.qihoo.livecloud.plugin.PluginManager;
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

    public static class Favorite {
        /**
         * Praises the feed for the signed-in user; the outcome is posted as a UserBean of type 12.
         */
        public static void addFavorite(Activity activity, final String relateid) {
            LoginHelper.runWithLogin(activity, new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance().addFavorite(relateid);
                }
            });
        }
    }

    public static class User {
        public static String getUserId() {
            return UserUtils.getUserId();
        }
    }

    public static class Plugin {
        public static boolean isPluginValid(int plugin) {
            return PluginManager.getInstance().isPluginValid(plugin);
        }
    }
}
