/*
 * One type serves the course, school and coach parts, so an instance may leave the fields it does
 * not need null. Every text field is null until set, and image starts as an empty list.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of an order's rating (course, school or coach), or what a rating is about.
 */
public class TrainCommentDetailEntity {
    private String courseName;
    /**
     * Ratings are text, and comparing them as strings misorders numbers: "10" sorts before "4.5"
     * because '1' precedes '4', so parse them before comparing.
     */
    private String avgLevel;
    private String schoolName;
    /**
     * levelOne, levelTwo and levelThree are three separate text scores, and avgLevel is set on its
     * own rather than averaged from them here.
     */
    private String levelOne;
    private String levelTwo;
    private String levelThree;
    private String message;
    /**
     * Starts empty, so a loop over it runs zero times before setImage runs. The getter returns
     * this list itself, so a caller's add changes this object, and setImage(null) makes it null.
     */
    private List<String> image = new ArrayList<>();
    private String schoolImage;
    private String staffName;
    private String staffImage;
    /**
     * Text, stored as given.
     */
    private String appOrder;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAvgLevel() {
        return avgLevel;
    }

    public void setAvgLevel(String avgLevel) {
        this.avgLevel = avgLevel;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(String levelOne) {
        this.levelOne = levelOne;
    }

    public String getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(String levelTwo) {
        this.levelTwo = levelTwo;
    }

    public String getLevelThree() {
        return levelThree;
    }

    public void setLevelThree(String levelThree) {
        this.levelThree = levelThree;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getSchoolImage() {
        return schoolImage;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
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

    public String getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }
}
