/*
 * Text view showing the host's earnings as a number followed by the theme's currency name.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.theme.ThemeManager;

/**
 * What the host has earned in this room.
 */
public class IncomeView extends TextView {

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIncome(long income) {
        // For example, 1200 is shown as "1200 " plus the currency name from ThemeManager.
        setText(income + " " + ThemeManager.getInstance().getCurrencyName());
    }
}
