/*
 * Holds the related content of a video: tags, related videos and one special topic's title and
 * address, each with a plain getter and setter.
 */
package com.pribero.tiyushe.model.video.detail;

import java.util.List;

/**
 * Related videos of a video: the tags, the videos, and a special topic (title and page).
 */
public class VideoAboutData {
    /**
     * tag and videoList have no default and stay null until set, unlike the train model lists, so
     * readers check them before iterating.
     */
    private List<String> tag;
    private List<VideoAboutEntity> videoList;
    /**
     * specialTitle and specialUrl are separate strings; nothing here keeps one set when the other
     * is.
     */
    private String specialTitle;
    private String specialUrl;

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<VideoAboutEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoAboutEntity> videoList) {
        this.videoList = videoList;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.specialUrl = specialUrl;
    }
}
