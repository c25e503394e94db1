package com.pribero.tiyushe.net;

import android.content.Context;

public class WeatherHttpRequest extends HttpRequest {

    public WeatherHttpRequest(Context context) {
        super(context);
    }

    // account requests

    /**
     * The forecast, air and lunar day of the city (width: the screen's, for the icons).
     */
    public void getDailyWeather(int id, String city, int width, HttpCallBackListener listener) {
        post(id, ApiUrl.getWeatherUrl(context, ApiUrl.GET_DAILYWEATHER), params("city", city, "width", "" + width), listener);
    }

    /**
     * The notices (activities, albums, mall offers) and lunar day of a date; type "day".
     */
    public void getWeatherAds(int id, String date, String type, HttpCallBackListener listener) {
        post(id, ApiUrl.getWeatherUrl(context, ApiUrl.WEATHER_WEATHERADS), params("date", date, "type", type), listener);
    }
}
