/*
 * Reads and writes the signed-in user's fields, each as one key in the SDK's preference store
 * through PreferenceManager. Every getter falls back to "", false or 0 when its key is absent.
 * isLogin needs both the id and the token. Setters exist only for level, exp, the new-user flag
 * and the two signatures.
 */
package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

/**
 * The signed-in user as UserManager.saveUser stored it. Without a user the id is "".
 */
public class UserUtils {

    /**
     * True only when both uid and token are non-empty; a stored uid with an empty token still
     * counts as signed out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserToken());
    }

    public static String getUserId() {
        return PreferenceManager.getString("uid", "");
    }

    public static String getUserToken() {
        return PreferenceManager.getString("token", "");
    }

    public static String getThirdPartyToken() {
        return PreferenceManager.getString("third_party_token", "");
    }

    public static String getUserNickname() {
        return PreferenceManager.getString("nickname", "");
    }

    public static String getUserAvatar() {
        return PreferenceManager.getString("avatar", "");
    }

    public static String getUserSignture() {
        return PreferenceManager.getString("signature", "");
    }

    public static boolean getVerified() {
        return PreferenceManager.getBoolean("verified", false);
    }

    public static int getVerifiedType() {
        return PreferenceManager.getInt("verifiedtype", 0);
    }

    public static String getUserVerifiedName() {
        return PreferenceManager.getString("realname", "");
    }

    public static String getUserVerifiedDes() {
        return PreferenceManager.getString("credentials", "");
    }

    public static int getUserLevel() {
        return PreferenceManager.getInt("level", 0);
    }

    /**
     * PreferenceManager uses apply(), which updates the in-memory store at once and writes to disk
     * later, so a following getUserLevel already sees the new level.
     */
    public static void setUserLevel(int level) {
        PreferenceManager.setInt("level", level);
    }

    public static void setUserExp(long exp) {
        PreferenceManager.setLong("exp", exp);
    }

    public static void setIsNewUser(boolean isNew) {
        PreferenceManager.setBoolean("isnew", isNew);
    }

    public static void setUserTokenSignature(String sign) {
        PreferenceManager.setString("sign", sign);
    }

    public static void setUserUsign(String usign) {
        PreferenceManager.setString("usign", usign);
    }
}
