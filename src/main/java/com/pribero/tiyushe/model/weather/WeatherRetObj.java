/*
 * One bean carries both replies: the weather fields, the three WeatherListData groups and the
 * lunar day. Any part a reply does not carry stays null, so null-check each part before use.
 */
package com.pribero.tiyushe.model.weather;

/**
 * Reply of the daily weather (4002) and of a day's notices (4003). has_weather "0": no weather for
 * the city, msg says why.
 */
public class WeatherRetObj {
    /**
     * A string, not a number: compare with "0".equals(...) so that a missing value, which is null,
     * doesn't throw.
     */
    private String has_weather;
    private String msg;
    private WeatherEntity weather;
    /**
     * Each group is typed by its row class, so getList() returns rows of that class without
     * casting.
     */
    private WeatherListData<WeatherListActivity> activity;
    private WeatherListData<WeatherListAlbum> album;
    private WeatherListData<WeatherListMall> mall;
    /**
     * Null when the reply has no lunar day.
     */
    private WeatherLunar lunar;

    public String getHas_weather() {
        return has_weather;
    }

    public void setHas_weather(String has_weather) {
        this.has_weather = has_weather;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WeatherEntity getWeather() {
        return weather;
    }

    public void setWeather(WeatherEntity weather) {
        this.weather = weather;
    }

    public WeatherListData<WeatherListActivity> getActivity() {
        return activity;
    }

    public void setActivity(WeatherListData<WeatherListActivity> activity) {
        this.activity = activity;
    }

    public WeatherListData<WeatherListAlbum> getAlbum() {
        return album;
    }

    public void setAlbum(WeatherListData<WeatherListAlbum> album) {
        this.album = album;
    }

    public WeatherListData<WeatherListMall> getMall() {
        return mall;
    }

    public void setMall(WeatherListData<WeatherListMall> mall) {
        this.mall = mall;
    }

    public WeatherLunar getLunar() {
        return lunar;
    }

    public void setLunar(WeatherLunar lunar) {
        this.lunar = lunar;
    }
}
