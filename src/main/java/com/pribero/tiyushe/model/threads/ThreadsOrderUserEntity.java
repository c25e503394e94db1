/*
 * Seven text fields describing an order's counterpart, all null until set and returned unchanged.
 * Distance and position are text as well, not numbers.
 */
package com.pribero.tiyushe.model.threads;

/**
 * The other side of an order: contact, avatar, address and distance, and where it is.
 */
public class ThreadsOrderUserEntity {
    private String phone;
    private String name;
    private String avatar;
    private String address;
    /**
     * Shown as given; no unit or computation lives here.
     */
    private String distance;
    /**
     * lat and lng are text, so turning them into numbers takes a parse. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on malformed text.
     */
    private String lat;
    /**
     * Set separately from lat, and nothing pairs the two.
     */
    private String lng;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
}
