/*
 * A single eagerly created instance serves string lookups. The two getString forms pass straight
 * to the given context, while getCurrencyName reads the currency name resource through the
 * application context from AppConfig, so it needs no caller context.
 */
package com.bralefen.sdk.hjbase.theme;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;

/**
 * Texts a host may rebrand, such as the name of the room currency.
 */
public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public String getCurrencyName() {
        return AppConfig.getAppContext().getString(R.string.hj_ui_payment_currency_name);
    }
}
