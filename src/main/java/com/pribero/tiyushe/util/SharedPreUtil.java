/*
 * All values are kept in one private SharedPreferences file, and every write uses apply, which
 * returns at once and saves in the background. The user, the ad and the city are stored as
 * fastjson text and parsed again on each read. getUid and getToken both derive from the stored
 * user, so saveUser and logOut change what they return.
 */
package com.pribero.tiyushe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.ad.AykAdEntity;
import com.pribero.tiyushe.model.club.CityEntity;

/**
 * The app's stored settings: consent, the signed-in user, the cached start ad, the located city.
 */
public class SharedPreUtil {
    private static final String NAME = "tiyushe";
    private static final String USER = "user";
    private static final String AD = "ayk_ad";
    private static final String CITY = "city";
    private static final String NOTICE_VERSION = "notice_version";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAcceptProtocol(Context context) {
        // This stays false until something saves true under the same key.
        return getBoolean(context, "is_accept_protocol", false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key) {
        // A missing key reads as "", so callers never get null here; the JSON getters treat "" as
        // nothing stored.
        return sp(context).getString(key, "");
    }

    public static void saveUser(Context context, User user) {
        // A null user is saved as "", which makes getUser return null afterwards; logOut depends
        // on this.
        saveString(context, USER, user == null ? "" : JSON.toJSONString(user));
    }

    public static User getUser(Context context) {
        String json = getStringData(context, USER);
        // Unlike getAykAdEntity, there is no catch here, so a value that does not parse throws to
        // the caller.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
    }

    public static String getUid(Context context) {
        User user = getUser(context);
        // Returns "" both when no one is signed in and when the stored user has no uid, so callers
        // get a string either way.
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    public static String getToken(Context context) {
        User user = getUser(context);
        return user == null || user.getSsotoken() == null ? "" : user.getSsotoken();
    }

    public static AykAdEntity getAykAdEntity(Context context) {
        String json = getStringData(context, AD);
        try {
            // A stored ad reply that fails to parse is treated as no ad instead of throwing.
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AykAdEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the raw ad reply for the next launch; null forgets it.
     */
    public static void setAykAdEntity(Context context, String json) {
        saveString(context, AD, json == null ? "" : json);
    }

    public static void setCity(Context context, String json) {
        // Passing null through putString removes the key, and getCity then returns null.
        saveString(context, CITY, json);
    }

    public static CityEntity getCity(Context context) {
        String json = getStringData(context, CITY);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, CityEntity.class);
    }

    public static String getNoticeVersion(Context context) {
        return getStringData(context, NOTICE_VERSION);
    }

    public static void setNoticeVersion(Context context, String version) {
        saveString(context, NOTICE_VERSION, version);
    }

    /**
     * Push message switches are on until the user turns them off.
     */
    public static boolean getPushMsgSetting(Context context, String key) {
        // The default is true, so a switch the user has never changed counts as on.
        return getBoolean(context, key, true);
    }

    /**
     * The last category list (Cate.getAllCateList), with its version; "" before the first.
     */
    public static String getClassification(Context context) {
        return getStringData(context, "classification");
    }

    public static void setClassification(Context context, String json) {
        saveString(context, "classification", json);
    }

    /**
     * Whether the comment screen's first-use hint has been confirmed.
     */
    public static boolean getFirshInComment(Context context) {
        return getBoolean(context, "first_in_comment", false);
    }

    public static void setFirstInComment(Context context, boolean value) {
        saveBoolean(context, "first_in_comment", value);
    }

    /**
     * Whether the user has agreed to the prediction game's agreement.
     */
    public static boolean getGuessAgreement(Context context) {
        return getBoolean(context, "guess_agreement", false);
    }

    public static void setGuessAgreement(Context context, boolean value) {
        saveBoolean(context, "guess_agreement", value);
    }

    public static void logOut(Context context) {
        // Only the user entry is cleared; the city, the ad and the other settings keep their
        // values.
        saveUser(context, null);
    }
}
