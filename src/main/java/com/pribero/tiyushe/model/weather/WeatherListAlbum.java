/*
 * Plain bean for one row of the day's album group, held in a WeatherListData; each field is text
 * with a getter and setter.
 */
package com.pribero.tiyushe.model.weather;

/**
 * An album published on the day.
 */
public class WeatherListAlbum {
    private String id;
    private String title;
    private String appurl;
    /**
     * The start date is kept as text; nothing here parses it or checks its format.
     */
    private String show_startdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getShow_startdate() {
        return show_startdate;
    }

    public void setShow_startdate(String show_startdate) {
        this.show_startdate = show_startdate;
    }
}
