/*
 * Three Strings with getters and setters and no logic.
 */
package com.pribero.tiyushe.model.club;

/**
 * The gym of a map card; distance is in kilometres.
 */
public class ClubArena {
    private String title;
    /**
     * Kept as text even though the class comment gives it a unit, so it is shown as it is or
     * parsed before any arithmetic.
     */
    private String distance;
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
