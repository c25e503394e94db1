/*
 * Plain holder for one course as the sign-up and booking forms show it, each field with a getter
 * and setter and no checks.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * A course as the sign-up and booking forms show it; descri are the booking notes.
 */
public class TrainSubscribeEntity {
    private String courseName;
    private String type;
    private String arena;
    private String coach;
    private String coachImage;
    /**
     * price is text, and no number parsing happens here.
     */
    private String price;
    /**
     * descri starts as an empty list, so a course with no notes gives an empty list rather than
     * null; the getter returns this same list, and setDescri may swap in null.
     */
    private List<String> descri = new ArrayList<>();

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArena() {
        return arena;
    }

    public void setArena(String arena) {
        this.arena = arena;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getDescri() {
        return descri;
    }

    public void setDescri(List<String> descri) {
        this.descri = descri;
    }
}
