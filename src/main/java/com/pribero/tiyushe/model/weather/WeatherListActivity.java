/*
 * Plain bean for one row of the day's activity group, held in a WeatherListData; every value is
 * text with a getter and setter, and none is parsed or checked.
 */
package com.pribero.tiyushe.model.weather;

/**
 * A club activity on the day.
 */
public class WeatherListActivity {
    private String id;
    private String cid;
    private String clubname;
    private String title;
    /**
     * Kept as received; nothing here checks that it is a valid address.
     */
    private String appurl;
    /**
     * Start and end of the showing are kept as text; nothing here checks their format or that the
     * start comes before the end.
     */
    private String show_fromtime;
    private String show_totime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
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

    public String getShow_fromtime() {
        return show_fromtime;
    }

    public void setShow_fromtime(String show_fromtime) {
        this.show_fromtime = show_fromtime;
    }

    public String getShow_totime() {
        return show_totime;
    }

    public void setShow_totime(String show_totime) {
        this.show_totime = show_totime;
    }
}
