/*
 * Plain bean for one forecast day; it holds values as received and nests the day's air reading as
 * a WeatherAir.
 */
package com.pribero.tiyushe.model.weather;

/**
 * One day of the forecast: date (yyyy-MM-dd), temperatures (°C) and the weather's icon.
 */
public class WeatherDetailEntity {
    private String date;
    /**
     * Low and high stay text, so compare or sort them only after parsing them to numbers.
     */
    private String low;
    private String high;
    /**
     * The accessor names keep the underscore, so the bean property is weather_img, the same as the
     * field.
     */
    private String weather_img;
    private WeatherAir air;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getWeather_img() {
        return weather_img;
    }

    public void setWeather_img(String weather_img) {
        this.weather_img = weather_img;
    }

    public WeatherAir getAir() {
        return air;
    }

    public void setAir(WeatherAir air) {
        this.air = air;
    }
}
