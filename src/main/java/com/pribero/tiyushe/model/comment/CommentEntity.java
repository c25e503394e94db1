/*
 * Four String fields with plain getters and setters. CommentListEntity holds a list of these as a
 * page's data.
 */
package com.pribero.tiyushe.model.comment;

/**
 * A comment: its id, who wrote it, the text and when.
 */
public class CommentEntity {
    private String id;
    private String name;
    private String content;
    /**
     * time is kept as the text received, and nothing here parses or orders it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
