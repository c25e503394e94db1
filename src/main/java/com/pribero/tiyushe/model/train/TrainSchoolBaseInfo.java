/*
 * Plain holder for the header of a school page, with a getter and setter for each text field and
 * no checks or conversion.
 */
package com.pribero.tiyushe.model.train;

/**
 * Head of a school page.
 */
public class TrainSchoolBaseInfo {
    private String schoolName;
    private String synopsis;
    /**
     * score is text, so showing it as a rating or comparing scores needs parsing first.
     */
    private String score;
    /**
     * telephone is kept as text, so leading zeros and separators are preserved.
     */
    private String telephone;
    private String module;
    private String indexImage;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }
}
