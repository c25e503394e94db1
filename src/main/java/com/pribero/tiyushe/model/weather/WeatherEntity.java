/*
 * Plain bean pairing the forecast days with the city they belong to.
 */
package com.pribero.tiyushe.model.weather;

import java.util.List;

/**
 * The forecast: one entry a day, today first.
 */
public class WeatherEntity {
    /**
     * Null until set, so check for null and empty before reading the first day.
     */
    private List<WeatherDetailEntity> daily;
    private WeatherLocation location;

    public List<WeatherDetailEntity> getDaily() {
        return daily;
    }

    public void setDaily(List<WeatherDetailEntity> daily) {
        this.daily = daily;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    public void setLocation(WeatherLocation location) {
        this.location = location;
    }
}
