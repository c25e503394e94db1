/*
 * Five String fields, code, city, lat, lng and addre, with plain getters and setters and no logic.
 */
package com.pribero.tiyushe.model.club;

import java.io.Serializable;

/**
 * Because it is Serializable and has only String fields, it can be written out whole. No
 * serialVersionUID is declared, so changing the fields changes the computed one.
 */
public class CityEntity implements Serializable {
    private String code;
    private String city;
    private String lat;
    private String lng;
    private String addre;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getAddre() {
        return addre;
    }

    public void setAddre(String addre) {
        this.addre = addre;
    }
}
