/*
 * Three text fields for one teaching place, null until set. SchoolIndexData holds a list of them.
 */
package com.pribero.tiyushe.model.train;

/**
 * A place where a school teaches.
 */
public class TrainArenaEntity {
    private String arenaName;
    private String address;
    /**
     * Text as given, not a number, so sorting by it needs a parse first.
     */
    private String distance;

    public String getArenaName() {
        return arenaName;
    }

    public void setArenaName(String arenaName) {
        this.arenaName = arenaName;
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
}
