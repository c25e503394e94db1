/*
 * Plain holder for one coach row in a list, each field with a getter and setter.
 */
package com.pribero.tiyushe.model.train;

/**
 * A coach in a list.
 */
public class TrainTeacherEntity {
    /**
     * Shares staffName, staffImage and position with TrainTeacherData but carries an id, which
     * that coach page holder lacks.
     */
    private String id;
    private String staffName;
    private String staffImage;
    private String position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffImage() {
        return staffImage;
    }

    public void setStaffImage(String staffImage) {
        this.staffImage = staffImage;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
