package com.pribero.tiyushe.model.weather;

/**
 * The city the forecast is for.
 */
public class WeatherLocation {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
