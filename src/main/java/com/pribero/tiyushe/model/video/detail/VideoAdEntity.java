/*
 * Plain holder for one ad under a video, with a getter and setter per field and no checks.
 */
package com.pribero.tiyushe.model.video.detail;

/**
 * An ad under a video: page, title, image and its size; serviceAd 1 is an ad this view does not draw.
 */
public class VideoAdEntity {
    private String url;
    private String title;
    private String image;
    /**
     * serviceAd defaults to 0 when unset, so an unset ad is not marked as the kind with value 1.
     */
    private int serviceAd;
    /**
     * width and height are ints that default to 0 when unset, so code scaling the image by their
     * ratio must check for zero first.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getServiceAd() {
        return serviceAd;
    }

    public void setServiceAd(int serviceAd) {
        this.serviceAd = serviceAd;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
