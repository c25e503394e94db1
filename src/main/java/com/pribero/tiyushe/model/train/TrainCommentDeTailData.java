/*
 * Holds three TrainCommentDetailEntity objects, one per rated part. All three share one type, so
 * which of its fields carry data depends on what set them, and each part is null until set.
 */
package com.pribero.tiyushe.model.train;

/**
 * The rating of an order: course, school and coach parts.
 */
public class TrainCommentDeTailData {
    private TrainCommentDetailEntity coursePlan;
    private TrainCommentDetailEntity school;
    /**
     * The coach part, named staff.
     */
    private TrainCommentDetailEntity staff;

    public TrainCommentDetailEntity getCoursePlan() {
        return coursePlan;
    }

    public void setCoursePlan(TrainCommentDetailEntity coursePlan) {
        this.coursePlan = coursePlan;
    }

    public TrainCommentDetailEntity getSchool() {
        return school;
    }

    public void setSchool(TrainCommentDetailEntity school) {
        this.school = school;
    }

    public TrainCommentDetailEntity getStaff() {
        return staff;
    }

    public void setStaff(TrainCommentDetailEntity staff) {
        this.staff = staff;
    }
}
