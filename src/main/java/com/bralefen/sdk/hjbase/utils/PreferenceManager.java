package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.livecloud.plugin.AppConfig;

/**
 * The SDK's stored settings and signed-in user.
 */
public class PreferenceManager {
    private static final String NAME = "bralefen_sdk";

    private static SharedPreferences sp() {
        return AppConfig.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * How long a big gift stays on screen, in ms; 0 when the server gave none. The numbered forms
     * are the tiers by gift amount.
     */
    public static int getLiveGiftAnimationDuration() {
        return getInt("live_gift_anim_duration", 0);
    }

    public static int getLiveGiftAnimationDuration1() {
        return getInt("live_gift_anim_duration_1", 0);
    }

    public static int getLiveGiftAnimationDuration2() {
        return getInt("live_gift_anim_duration_2", 0);
    }

    public static int getLiveGiftAnimationDuration3() {
        return getInt("live_gift_anim_duration_3", 0);
    }

    /**
     * Shown on a profile card whose user wrote no signature.
     */
    public static String getMiniCardSignature() {
        return getString("mini_card_signature", "");
    }
}
