package com.pribero.tiyushe.util;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.model.club.CityEntity;

/**
 * The match (game) page's city and its refresh.
 */
public class MatchUtil {

    /** Key of the city name the match page lists games for. */
    public static final String MATCH_CITY = "myCity";

    public static void saveMatchCity(Context context, CityEntity city) {
        SharedPreUtil.saveString(context, MATCH_CITY, city.getCity());
    }

    /**
     * Tells the open game lists to reload: a broadcast with the given action.
     */
    public static void refreshGameList(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
