package com.pribero.tiyushe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.model.club.CityEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class AppUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** The cities the app serves (AppHelper.getCityList), as the main screen fetched them. */
    private static String cityList = "[]";

    public static void setCityList(String json) {
        cityList = json;
    }

    /**
     * The city entry for a located city name, with its code when the kept city list has the
     * name; null without a name.
     */
    public static CityEntity getCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        for (CityEntity city : JSON.parseArray(cityList, CityEntity.class)) {
            if (cityName.equals(city.getCity())) {
                return city;
            }
        }
        CityEntity entity = new CityEntity();
        entity.setCity(cityName);
        return entity;
    }

    /**
     * Label of a pull-to-refresh list: when it was refreshed.
     */
    public static String getUpdataTime(Context context) {
        return "上次刷新时间：" + long2Date(System.currentTimeMillis() + "", "MM-dd HH:mm");
    }

    public static String long2Date(String millis, String format) {
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(millis)));
    }

    /**
     * Reformats a date text from one pattern to another; the text is returned as it was if it
     * doesn't parse.
     */
    public static String timeConversion(String time, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    public static void clearInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Deletes the files in the folder (and its sub-folders) last changed before the given time.
     */
    public static int clearCacheFolder(File dir, long before) {
        int deleted = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleted += clearCacheFolder(child, before);
                    }
                    if (child.lastModified() < before && child.delete()) {
                        deleted++;
                    }
                }
            }
        }
        return deleted;
    }

    public static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Route in the Baidu map app from start to end.
     */
    public static void toBiduMap(Activity activity, String startName, String endName, String startLng, String startLat,
                                 String endLng, String endLat) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:" + startLat + ","
                + startLng + "|name:" + startName + "&destination=latlng:" + endLat + "," + endLng + "|name:" + endName
                + "&mode=driving"));
        activity.startActivity(intent);
    }

    /**
     * Route in the Gaode map app to the point.
     */
    public static void toGaodeMap(Activity activity, String lng, String lat) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + activity.getPackageName() + "&dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * Opens the dialler with this number.
     */
    public static void tel(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Shows the point in a map app.
     */
    public static void toMap(Activity activity, String lng, String lat) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng)));
    }

    /**
     * Shows a score such as "4.5" on a rating bar; a score that isn't a number shows no stars.
     */
    public static void setRatingBar(RatingBar ratingBar, String score) {
        try {
            ratingBar.setRating(Float.parseFloat(score));
        } catch (Exception e) {
            ratingBar.setRating(0);
        }
    }

    /**
     * length random letters and digits.
     */
    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        java.util.Random random = new java.util.Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Whether url is a web address the app can call.
     */
    public static boolean isApi(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A live match line on a TV channel (zbTvId): its page is opened with the channel as its id.
     */
    public static void startZhiboTv(Activity activity, String type, String zbTvId, String url) {
        com.pribero.webview.WebViewActivity.startAction(activity, "", url, zbTvId, "", "", 0);
    }
}
