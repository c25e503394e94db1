/*
 * Holds a video's display text as a plain bean: each field has a getter and setter, nothing is
 * computed or checked, and a field never set stays null.
 */
package com.pribero.tiyushe.model.video.detail;

/**
 * The text of a video: label, title, description, play and comment counts.
 */
public class VideoInfo {
    private String label;
    private String title;
    private String describe;
    /**
     * The play count is kept as text and shown as given; any arithmetic on it needs parsing first,
     * which throws on non-numeric text.
     */
    private String hitsTotal;
    private String commentTotal;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getHitsTotal() {
        return hitsTotal;
    }

    public void setHitsTotal(String hitsTotal) {
        this.hitsTotal = hitsTotal;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }
}
