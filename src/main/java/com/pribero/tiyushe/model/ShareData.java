/*
 * Five String fields with getters and setters only; CommentData and QuanziDetailData embed it.
 */
package com.pribero.tiyushe.model;

import java.io.Serializable;

/**
 * Because it is Serializable and has only String fields, the whole object can be written out. No
 * serialVersionUID is declared, so adding or removing a field changes the computed one, and older
 * serialized copies then fail to read back.
 */
public class ShareData implements Serializable {
    private String title;
    private String content;
    private String description;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
