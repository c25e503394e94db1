/*
 * Collects everything one school page needs into one object. Only arenas starts non-null, so a
 * page without a head, photos, coaches, courses or comments yields null from those getters but an
 * empty arena list.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * A school page: head, places, photos, coaches, courses and comments.
 */
public class SchoolIndexData {
    private TrainSchoolBaseInfo baseInfo;
    /**
     * Starts empty, so a loop over it runs zero times before setArenas runs; setArenas(null) makes
     * it null.
     */
    private List<TrainArenaEntity> arenas = new ArrayList<>();
    private TrainSchoolImage imgs;
    /**
     * coach, course and comment are wrapper data types, each null until set.
     */
    private TrainSchoolTeacherData coach;
    private TrainSchoolCourseData course;
    private TrainSchoolCommentData comment;

    public TrainSchoolBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(TrainSchoolBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<TrainArenaEntity> getArenas() {
        return arenas;
    }

    public void setArenas(List<TrainArenaEntity> arenas) {
        this.arenas = arenas;
    }

    public TrainSchoolImage getImgs() {
        return imgs;
    }

    public void setImgs(TrainSchoolImage imgs) {
        this.imgs = imgs;
    }

    public TrainSchoolTeacherData getCoach() {
        return coach;
    }

    public void setCoach(TrainSchoolTeacherData coach) {
        this.coach = coach;
    }

    public TrainSchoolCourseData getCourse() {
        return course;
    }

    public void setCourse(TrainSchoolCourseData course) {
        this.course = course;
    }

    public TrainSchoolCommentData getComment() {
        return comment;
    }

    public void setComment(TrainSchoolCommentData comment) {
        this.comment = comment;
    }
}
