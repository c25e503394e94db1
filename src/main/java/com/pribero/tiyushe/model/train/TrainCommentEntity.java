/*
 * Mutable holder for one comment's author, avatar, rating, text, pictures and time, read and
 * written only through its getters and setters.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a school or coach.
 */
public class TrainCommentEntity {
    private String userName;
    private String avatar;
    /**
     * level is kept as text, so a caller that needs a number must parse it first.
     */
    private String level;
    private String message;
    /**
     * image starts as an empty list, so a new comment reports no pictures rather than null; the
     * getter returns this same list, and setImage can replace it with null.
     */
    private List<String> image = new ArrayList<>();
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
