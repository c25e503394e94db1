/*
 * Plain bean for the mask's ad, with a getter and setter per field and no logic.
 */
package com.pribero.tiyushe.model.video.detail;

/**
 * The VIP ad on the video mask: page, type (vip asks about payment), image and its size.
 */
public class VideoVipAd {
    private String url;
    private String adType;
    /**
     * Width and height are ints, so a size that was never set reads 0 rather than null; check for
     * 0 before using them to scale the image.
     */
    private int width;
    private int height;
    private String src;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
