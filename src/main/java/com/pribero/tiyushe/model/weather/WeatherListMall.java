/*
 * Plain bean for one row of the day's mall group, held in a WeatherListData; all fields are text
 * with getters and setters.
 */
package com.pribero.tiyushe.model.weather;

/**
 * A mall offer starting on the day.
 */
public class WeatherListMall {
    private String id;
    private String name;
    private String appurl;
    /**
     * The start time is kept as text and is never parsed or checked here.
     */
    private String start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
