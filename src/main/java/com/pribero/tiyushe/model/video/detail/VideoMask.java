package com.pribero.tiyushe.model.video.detail;

import java.util.List;

/**
 * The mask over a video cover: showType 0 is text with buttons, others the play icon; with a small line of text and a VIP ad.
 */
public class VideoMask {
    private int showType;
    private String bigContent;
    private List<VideoPlayButton> button;
    private String smallContent;
    private VideoVipAd vipAd;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getBigContent() {
        return bigContent;
    }

    public void setBigContent(String bigContent) {
        this.bigContent = bigContent;
    }

    public List<VideoPlayButton> getButton() {
        return button;
    }

    public void setButton(List<VideoPlayButton> button) {
        this.button = button;
    }

    public String getSmallContent() {
        return smallContent;
    }

    public void setSmallContent(String smallContent) {
        this.smallContent = smallContent;
    }

    public VideoVipAd getVipAd() {
        return vipAd;
    }

    public void setVipAd(VideoVipAd vipAd) {
        this.vipAd = vipAd;
    }
}
