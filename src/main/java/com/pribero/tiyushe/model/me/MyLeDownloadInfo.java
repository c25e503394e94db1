/*
 * A plain holder: setters store values and getters return them unchanged. It implements
 * Serializable, so a row can be written with Java serialization together with both nested records.
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field stops earlier serialized copies from reading back.
 */
package com.pribero.tiyushe.model.me;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.io.Serializable;

/**
 * One row of the download lists: a LeCloud download record (type 0) or an Aliyun one (type 1,
 * aliDownloadInfo). Parsed from a video's JSON it also carries what a new LeCloud download needs
 * (cuid, utoken, uu, vid, description, image, title).
 */
public class MyLeDownloadInfo implements Serializable {

    /**
     * Defaults to 0, so both constructors yield a LeCloud row, and only setType(1) marks it
     * Aliyun. Nothing here ties type to which of the two record fields is non-null.
     */
    private int type;
    /**
     * This object is serialized with the row, so anything set here has to be Serializable, or
     * writing the row throws NotSerializableException.
     */
    private AliVideoInfo aliDownloadInfo;
    /**
     * The same rule applies here: a non-null LeDownloadInfo is written with the row and has to be
     * Serializable.
     */
    private LeDownloadInfo leDownloadInfo;
    private String vid;
    private String uu;
    private String cuid;
    private String utoken;
    private String description;
    private String image;
    private String title;

    /**
     * Leaves every reference field null and type 0.
     */
    public MyLeDownloadInfo() {
    }

    /**
     * Wraps an existing LeCloud record. Type stays 0 and the JSON-derived fields stay null.
     */
    public MyLeDownloadInfo(LeDownloadInfo leDownloadInfo) {
        this.leDownloadInfo = leDownloadInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AliVideoInfo getAliDownloadInfo() {
        return aliDownloadInfo;
    }

    public void setAliDownloadInfo(AliVideoInfo aliDownloadInfo) {
        this.aliDownloadInfo = aliDownloadInfo;
    }

    public LeDownloadInfo getLeDownloadInfo() {
        return leDownloadInfo;
    }

    public void setLeDownloadInfo(LeDownloadInfo leDownloadInfo) {
        this.leDownloadInfo = leDownloadInfo;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
