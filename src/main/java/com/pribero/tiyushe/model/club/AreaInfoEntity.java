/*
 * Holds two Strings, an id and areaname, with plain getters and setters; the id is text rather
 * than a number.
 */
package com.pribero.tiyushe.model.club;

/**
 * A district of a city.
 */
public class AreaInfoEntity {
    private String id;
    private String areaname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
