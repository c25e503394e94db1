/*
 * Plain holder for one viewing line, with a getter and setter for each field and no checks or
 * conversion between them.
 */
package com.pribero.tiyushe.model.video;

/**
 * A line a live match can be followed on. playMode is letv, innerWeb, outerWeb, bralefen or word; name is what the line picker shows.
 */
public class LineEntity {
    /**
     * id is an int and defaults to 0 when unset, while every other field is text and defaults to
     * null.
     */
    private int id;
    private String name;
    /**
     * playMode is free text, and nothing here limits it to the listed modes, so code switching on
     * it needs a fallback for unknown values.
     */
    private String playMode;
    private String playCode;
    private String url;
    private String zbTvId;
    /**
     * popTitle and popMsg are independent strings, and either may be null.
     */
    private String popTitle;
    private String popMsg;
    private String shareUrl;
    /**
     * isLetv is a String, not a boolean, and is stored apart from playMode; nothing keeps the two
     * consistent.
     */
    private String isLetv;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZbTvId() {
        return zbTvId;
    }

    public void setZbTvId(String zbTvId) {
        this.zbTvId = zbTvId;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopMsg() {
        return popMsg;
    }

    public void setPopMsg(String popMsg) {
        this.popMsg = popMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsLetv() {
        return isLetv;
    }

    public void setIsLetv(String isLetv) {
        this.isLetv = isLetv;
    }
}
