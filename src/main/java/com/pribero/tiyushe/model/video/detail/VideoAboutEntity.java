/*
 * Plain holder for one related video's id, title, image and address, each with a getter and
 * setter.
 */
package com.pribero.tiyushe.model.video.detail;

/**
 * A related video: title, cover image and page.
 */
public class VideoAboutEntity {
    /**
     * All four fields are text and stay null until set; the same type also serves as the episode
     * entry in SpecialData's list.
     */
    private String id;
    private String title;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
