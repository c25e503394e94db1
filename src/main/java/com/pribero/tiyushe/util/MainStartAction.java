package com.pribero.tiyushe.util;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.activity.MainTabActivity;

/**
 * Opens the main screen; type 3 opens its tab 3, type 4 opens the url in a web page over it.
 */
public class MainStartAction {
    public static final Class<?> mainClass = MainTabActivity.class;

    public static void startAction(Context context, int type, String url, String title) {
        Intent intent = new Intent(context, mainClass);
        intent.putExtra("goMainTabType", type);
        intent.putExtra("newsUrl", url);
        context.startActivity(intent);
    }
}
