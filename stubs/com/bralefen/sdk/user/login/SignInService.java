// Stand-in for the host's sign-in service, which can't be had here: the account it signs in is the one the settings live.uid / live.token / live.nickname name (token and nickname default to the uid).
package com.bralefen.sdk.user.login;

import android.text.TextUtils;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

public class SignInService {

    /** The settings' account, or null when live.uid is not set. */
    public static AuthorBean account() {
        String uid = System.getProperty("live.uid");
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        AuthorBean user = new AuthorBean();
        user.uid = uid;
        user.token = System.getProperty("live.token", uid);
        user.nickname = System.getProperty("live.nickname", uid);
        return user;
    }
}
