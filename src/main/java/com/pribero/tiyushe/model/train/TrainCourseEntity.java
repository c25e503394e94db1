/*
 * Plain holder for one course's id, name, type and price, with a getter and setter for each.
 */
package com.pribero.tiyushe.model.train;

/**
 * A course in a list.
 */
public class TrainCourseEntity {
    private String id;
    private String courseName;
    private String courseType;
    /**
     * price is stored as text, so any arithmetic needs the caller to parse it first.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
