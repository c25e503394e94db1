package com.pribero.tiyushe.util;

import android.content.Context;

import com.pribero.tiyushe.base.NotificationCenter;
import com.pribero.tiyushe.model.User;

/**
 * Signs the user in across the app: stores the user and tells the screens waiting for
 * "loginSuccessNew".
 */
public class WebViewLogin {
    private static WebViewLogin instance;
    private Context context;

    private WebViewLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WebViewLogin getInstance(Context context) {
        // a new Application (a test's) gets a new instance
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WebViewLogin(context);
        }
        return instance;
    }

    /**
     * type 1 renews the stored session at start, 0 is a new sign-in.
     */
    public void login(int type, User user) {
        login(type, user, null);
    }

    public void login(int type, User user, Runnable afterLogin) {
        if (user == null) {
            return;
        }
        SharedPreUtil.saveUser(context, user);
        NotificationCenter.getInstance().sendNotification("loginSuccessNew", type);
        if (afterLogin != null) {
            afterLogin.run();
        }
    }
}
