package com.pribero.tiyushe.model.club;

/**
 * A gym on the map and in the gym list. markType is local: 2 draws it as the selected marker, 1
 * or 0 as a plain one. hasActivity "0" means the gym has no activity.
 */
public class ClubMapEntity {
    private String id;
    private String title;
    private String address;
    private String lat;
    private String lng;
    private int markType;
    private String hasActivity;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public String getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(String hasActivity) {
        this.hasActivity = hasActivity;
    }
}
