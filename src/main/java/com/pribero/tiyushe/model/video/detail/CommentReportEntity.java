package com.pribero.tiyushe.model.video.detail;

/**
 * A reason for reporting a comment: the type sent with the report and its text.
 */
public class CommentReportEntity {
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
