/*
 * A flat set of six String fields with getters and setters. BaiduGeoCodeData uses this one type
 * for both its address parts and its location, so an instance may fill only some fields and leave
 * the rest null.
 */
package com.pribero.tiyushe.model.club;

/**
 * An address from the geocoder, or a destination handed over by a web page (with arena_name).
 */
public class AddressCoomponent {
    /**
     * Coordinates are kept as text, so they must be parsed before any arithmetic, and a null value
     * cannot be parsed.
     */
    private String lat;
    private String lng;
    private String city;
    private String district;
    private String formatted_address;
    private String arena_name;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getArena_name() {
        return arena_name;
    }

    public void setArena_name(String arena_name) {
        this.arena_name = arena_name;
    }
}
