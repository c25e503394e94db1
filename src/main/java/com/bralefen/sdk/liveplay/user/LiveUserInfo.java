/*
 * Hands the live screens the signed-in user's id and nickname from UserUtils, and the sign-in
 * check from LoginHelper.
 */
package com.bralefen.sdk.liveplay.user;

import android.content.Context;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.login.LoginHelper;

/**
 * The viewer as the live screens see them.
 */
public class LiveUserInfo {
    /**
     * Returns the same value as getUserId.
     */
    public static String getUid() {
        return UserUtils.getUserId();
    }

    public static String getUserId() {
        return UserUtils.getUserId();
    }

    public static String getNickname() {
        return UserUtils.getUserNickname();
    }

    public static void checkLogin(Context context, LoginHelper.LoginCallBack callBack) {
        LoginHelper.checkLogin(context, callBack);
    }
}
