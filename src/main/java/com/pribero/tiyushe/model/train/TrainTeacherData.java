/*
 * Holds everything a coach page shows: profile fields, the courses and comments listed on it, the
 * comment count and the coach's gender. Every scalar field is text except gender. The three lists
 * start empty and are handed out live by their getters, so changes made through a returned list
 * show up in this object. Nothing here checks or links the values; for example, commentCount is
 * not derived from commentList.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * A coach page; gender 1 male, 2 female.
 */
public class TrainTeacherData {
    private String commentId;
    private String commentModule;
    private String staffName;
    /**
     * avgLevel and teachAge are text, so using them as numbers means parsing first.
     */
    private String avgLevel;
    private String teachAge;
    private String position;
    /**
     * allCourse is a single string kept apart from courseList; nothing keeps the two in step.
     */
    private String allCourse;
    private String staffImage;
    private String teachStyle;
    private String profile;
    private String graduateSchool;
    /**
     * commentCount is text and set independently, so it can differ from commentList's size.
     */
    private String commentCount;
    /**
     * aboutExpire, courseList and commentList all start as empty lists, so a page without them
     * shows empty sections instead of null; setters can still put null in.
     */
    private List<String> aboutExpire = new ArrayList<>();
    private List<TrainCourseEntity> courseList = new ArrayList<>();
    private List<TrainCommentEntity> commentList = new ArrayList<>();
    /**
     * gender defaults to 0 when never set, which is neither value from the class comment, so code
     * showing it should handle that third case.
     */
    private int gender;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentModule() {
        return commentModule;
    }

    public void setCommentModule(String commentModule) {
        this.commentModule = commentModule;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getAvgLevel() {
        return avgLevel;
    }

    public void setAvgLevel(String avgLevel) {
        this.avgLevel = avgLevel;
    }

    public String getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(String teachAge) {
        this.teachAge = teachAge;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAllCourse() {
        return allCourse;
    }

    public void setAllCourse(String allCourse) {
        this.allCourse = allCourse;
    }

    public String getStaffImage() {
        return staffImage;
    }

    public void setStaffImage(String staffImage) {
        this.staffImage = staffImage;
    }

    public String getTeachStyle() {
        return teachStyle;
    }

    public void setTeachStyle(String teachStyle) {
        this.teachStyle = teachStyle;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getAboutExpire() {
        return aboutExpire;
    }

    public void setAboutExpire(List<String> aboutExpire) {
        this.aboutExpire = aboutExpire;
    }

    public List<TrainCourseEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<TrainCourseEntity> courseList) {
        this.courseList = courseList;
    }

    public List<TrainCommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TrainCommentEntity> commentList) {
        this.commentList = commentList;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
