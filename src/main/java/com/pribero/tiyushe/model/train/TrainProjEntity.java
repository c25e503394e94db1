/*
 * Plain holder for one school row in the search results: id, name, cover picture, address and
 * distance, each with a getter and setter.
 */
package com.pribero.tiyushe.model.train;

/**
 * A training school in the search list.
 */
public class TrainProjEntity {
    private String id;
    private String schoolName;
    private String indexImage;
    private String address;
    /**
     * distance is stored as text exactly as given, so any unit or formatting stays in the string,
     * and sorting by it needs parsing.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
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
