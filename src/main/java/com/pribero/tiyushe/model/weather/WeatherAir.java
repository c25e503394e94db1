package com.pribero.tiyushe.model.weather;

/**
 * Air of a day: PM2.5, the quality's name (优, 良, 轻度污染...) and when it was measured.
 */
public class WeatherAir {
    private String pm25;
    private String quality;
    private String last_update;

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
